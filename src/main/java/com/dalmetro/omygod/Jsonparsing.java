package com.dalmetro.omygod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends the parameters as the query string of a GET request and parses the answer as JSON.
 */
public class Jsonparsing {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		StringBuilder query = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				query.append(query.length() == 0 ? "?" : "&")
						.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return new JSONParser().getJSONFromUrl(url + query);
	}
}
