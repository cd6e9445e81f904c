/*
 * Serializable holder for a single untyped map. The map is null until setMap or creatMap runs, and
 * creatMap replaces any existing map with a new empty HashMap, dropping its entries.
 */
package com.example.yunfangcar.Model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class selectByConditionbean implements Serializable{


	private static final long serialVersionUID = 1L;
	private Map<Object,Object> Map;

	public java.util.Map<Object, Object> getMap() {
		return Map;
	}

	public void setMap(java.util.Map<Object, Object> map) {
		Map = map;
	}
	public void creatMap(){
		Map = new HashMap<Object, Object>();
	}
}
