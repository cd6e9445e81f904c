/*
 * Volley string request with two forms. The four-argument form POSTs the caller's parameters after
 * adding version and screen_width, while the three-argument form uses StringRequest's default
 * method and sends no parameters.
 */
package com.example.yunfangcar.Request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.example.yunfangcar.util.UserInfoUtil;

import java.util.Map;

public class VolleyRequest extends StringRequest {

	private Map<String,String> map;

	/**
	 * The caller's map is changed in place and kept, so it must be non-null and mutable; existing
	 * version or screen_width keys are overwritten.
	 */
	public VolleyRequest(String url,Response.Listener<String> listener,Response.ErrorListener errorListener,Map<String,String> map)
	{
		super(Method.POST,url,listener,errorListener);
		map.put("version","1.0");
		map.put("screen_width",UserInfoUtil.getInstance().getScreem_width());
		this.map=map;
	}
	public VolleyRequest(String url,Response.Listener<String> listener,Response.ErrorListener errorListener)
	{
		super(url,listener,errorListener);

	}
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return map;
	}

}
