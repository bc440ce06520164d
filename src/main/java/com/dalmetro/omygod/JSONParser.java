package com.dalmetro.omygod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the body as a JSON object; null when there is no body or it
 * is not JSON.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		String body = new ServiceHandler().makeServiceCall(url, ServiceHandler.GET);
		if (body == null)
			return null;
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}
}
