/*
 * Holds one brand's detail response as a three-level tree. The response body carries the brand id
 * and name plus a list of merchants. Each merchant carries a logo, a name and a list of cars, and
 * each car carries its id, name, price bounds, thumbnail and merchant name. Every value, prices
 * included, is kept as a String, and every list stays null until its setter is called.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class selectByBrandDetailModel {
	private responseBody responseBody;

	public responseBody getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(selectByBrandDetailModel.responseBody responseBody) {
		this.responseBody = responseBody;
	}

	/**
	 * The nested types are inner classes, not static ones, so code outside a reflective parser can
	 * only create them from an existing enclosing instance, for example outer.new responseBody().
	 */
	public class responseBody{

		private String brand_id;
		private String brand_name;
		private List<merchCarList> merchCarList;
		public String getBrand_id() {
			return brand_id;
		}
		public void setBrand_id(String brand_id) {
			this.brand_id = brand_id;
		}
		public String getBrand_name() {
			return brand_name;
		}
		public void setBrand_name(String brand_name) {
			this.brand_name = brand_name;
		}
		public List<merchCarList> getMerchCarList() {
			return merchCarList;
		}
		public void setMerchCarList(List<merchCarList> merchCarList) {
			this.merchCarList = merchCarList;
		}

		public class merchCarList{
			private String brand_logo;
			private String mer_name;
			private List<carList> carList;

			public String getMer_name() {
				return mer_name;
			}

			public void setMer_name(String mer_name) {
				this.mer_name = mer_name;
			}

			public String getBrand_logo() {
				return brand_logo;
			}
			public void setBrand_logo(String brand_logo) {
				this.brand_logo = brand_logo;
			}
			public List<carList> getCarList() {
				return carList;
			}
			public void setCarList(List<carList> carList) {
				this.carList = carList;
			}

			/**
			 * Each car repeats mer_name even though its enclosing merchant entry has one too; the
			 * two are set independently and nothing here keeps them equal.
			 */
			public class carList{
				private String car_id;
				private String car_name;
				/**
				 * lower_price and heighter_price bound a price range as text, so any numeric
				 * comparison needs parsing first.
				 */
				private String lower_price;
				private String thumbnail;
				private String mer_name;
				private String heighter_price;
				public String getMer_name() {
					return mer_name;
				}
				public void setMer_name(String mer_name) {
					this.mer_name = mer_name;
				}
				public String getHeighter_price() {
					return heighter_price;
				}
				public void setHeighter_price(String heighter_price) {
					this.heighter_price = heighter_price;
				}
				public String getThumbnail() {
					return thumbnail;
				}
				public void setThumbnail(String thumbnail) {
					this.thumbnail = thumbnail;
				}
				public String getCar_id() {
					return car_id;
				}
				public void setCar_id(String car_id) {
					this.car_id = car_id;
				}
				public String getLower_price() {
					return lower_price;
				}
				public void setLower_price(String lower_price) {
					this.lower_price = lower_price;
				}
				public String getCar_name() {
					return car_name;
				}
				public void setCar_name(String car_name) {
					this.car_name = car_name;
				}

			}
		}
	}
}
