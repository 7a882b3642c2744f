/*
 * Requests an SMS for a mobile number on a background thread. It signs the request fields with an
 * MD5 hash, posts them through HttpRequest and returns the raw response text.
 */
package cn.lanvitro.async;

import android.os.AsyncTask;

import cn.lanvitro.http.HttpRequest;
import cn.lanvitro.util.Constants;
import cn.lanvitro.util.MD5Hash;

import java.util.HashMap;

public class SmsTask extends AsyncTask<String, Integer, String>{

	private String mobile;
	
	public SmsTask(String mobile){
		this.mobile=mobile;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		String response="";
		try {
			MD5Hash m=new MD5Hash();
			
			// The signed string repeats the agent id, mobile and smsType values put in the map,
			// then appends the key.
			String signMsg=Constants.server_agent_id+mobile+"00"+Constants.server_md5key;
			String chkValue=m.getMD5ofStr(signMsg);
			
			HashMap<String,String> map=new HashMap<String, String>();
			map.put("agentId", Constants.server_agent_id);
			map.put("loginId", mobile);
			map.put("smsType", "00");
			map.put("smsCon", "");
			map.put("chkValue", chkValue);
			
			String requestUrl= Constants.server_host+Constants.server_sendsms_url;
			response= HttpRequest.getResponse(requestUrl, map);
			System.out.println("http:"+response);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns the code 999999 in place of a server response.
			response="999999";
		}
		
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
	}

}
