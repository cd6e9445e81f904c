/*
 * Holds a city-list response: a list of entries, each pairing a branch id with a city name, both
 * as strings, with the list null until setResponseBody is called.
 */
package com.example.yunfangcar.Model;

import java.util.List;

public class selectCityModel {

	private List<responseBody> responseBody;

	public List<selectCityModel.responseBody> getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(List<selectCityModel.responseBody> responseBody) {
		this.responseBody = responseBody;
	}
	public class responseBody{

		private String branch_id;
		private String city_name;
		public String getCity_name() {
			return city_name;
		}
		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}
		public String getBranch_id() {
			return branch_id;
		}
		public void setBranch_id(String branch_id) {
			this.branch_id = branch_id;
		}



	}

}
