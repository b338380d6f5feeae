/*
 * Runs a Google OAuth 2 sign-in flow on Spring Social. getAuthURL gives the consent URL, and
 * getAuthProfile trades the returned code for a grant and reads the user's Google+ profile into a
 * map. logout sends a token to Google's revoke endpoint. The connection factory and OAuth2
 * parameters are fetched by bean name from SpringBeanHelper on each call. A Spring context must
 * therefore supply googleConnectionFactory and googleOAuth2Parameters before getAuthURL or
 * getAuthProfile runs.
 */
package com.talreza.trinity.oauth.google;

import com.talreza.trinity.spring.SpringBeanHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.social.connect.Connection;
import org.springframework.social.google.api.Google;
import org.springframework.social.google.api.impl.GoogleTemplate;
import org.springframework.social.google.api.plus.Person;
import org.springframework.social.google.api.plus.PlusOperations;
import org.springframework.social.google.connect.GoogleConnectionFactory;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.social.oauth2.GrantType;
import org.springframework.social.oauth2.OAuth2Operations;
import org.springframework.social.oauth2.OAuth2Parameters;

/**
 * Trinity-OAuth Sample 
 *
 */
public class GoogleOAuth {
	
	/**
	 * Issues a GET to the revoke endpoint with the token as a query parameter, then consumes the
	 * body and closes the response in finally. The reply status is not inspected, so only
	 * transport errors surface as exceptions.
	 */
	public void logout(String token) throws Exception{
		CloseableHttpClient httpclient = HttpClients.createDefault();
		HttpGet httpGet = new HttpGet("https://accounts.google.com/o/oauth2/revoke?token="+token);
		CloseableHttpResponse response1 = httpclient.execute(httpGet);

		try {
		    HttpEntity entity1 = response1.getEntity();
		    EntityUtils.consume(entity1);
		} finally {
		    response1.close();
		}
	}
	
	/**
	 * Builds the authorize URL for the authorization-code grant from the configured parameters.
	 * The caller sends the user there and later hands the returned code to getAuthProfile.
	 */
	public String getAuthURL() throws Exception{
		GoogleConnectionFactory googleConnectionFactory = (GoogleConnectionFactory)SpringBeanHelper.getBean("googleConnectionFactory");
		OAuth2Parameters googleOAuth2Parameters = (OAuth2Parameters)SpringBeanHelper.getBean("googleOAuth2Parameters");
		OAuth2Operations oauthOperations = googleConnectionFactory.getOAuthOperations();
		String url = oauthOperations.buildAuthorizeUrl(GrantType.AUTHORIZATION_CODE, googleOAuth2Parameters);
			
		return url;
	}
	
	public Map<String,Object> getAuthProfile(String code) throws Exception{
		
		Map<String,Object> result = new HashMap<String,Object>();
		
		GoogleConnectionFactory googleConnectionFactory = (GoogleConnectionFactory)SpringBeanHelper.getBean("googleConnectionFactory");
			
		OAuth2Parameters googleOAuth2Parameters = (OAuth2Parameters)SpringBeanHelper.getBean("googleOAuth2Parameters");
			
		OAuth2Operations oauthOperations = googleConnectionFactory.getOAuthOperations();
			
		// Exchanges the one-time code for a grant, passing the same redirect URI used to build the
		// authorize URL and no extra parameters.
		AccessGrant accessGrant = oauthOperations.exchangeForAccess(code, googleOAuth2Parameters.getRedirectUri(), null);
			
		String accessToken= accessGrant.getAccessToken();
		Long expireTime = accessGrant.getExpireTime();
		
		// Expiry is compared in epoch milliseconds. When it has already passed, the refresh token
		// takes the place of the access token for the steps below.
		if (expireTime != null && expireTime < System.currentTimeMillis()) {
			accessToken = accessGrant.getRefreshToken();
		}

		// CODE is set to 0000 when the profile was read, to 9997 when no API object was obtained
		// and to 9998 when the token is null.
		if (accessGrant != null && accessToken != null) {
			Connection<Google> connection = googleConnectionFactory.createConnection(accessGrant);
			// Uses the API bound to the new connection, and falls back to a plain GoogleTemplate
			// built from the token only when no connection was returned.
			Google google = connection == null ? new GoogleTemplate(accessToken) : connection.getApi();

			if (google != null) {
				PlusOperations plusOperations = google.plusOperations();
				Person person = plusOperations.getGoogleProfile();

				// Profile fields are copied under snake_case keys. The token entry holds the token
				// actually used, which a caller can later pass to logout.
				result.put("about_me", person.getAboutMe());
				result.put("birthday", person.getBirthday());
				result.put("display_name", person.getDisplayName());
				result.put("family_name", person.getFamilyName());
				result.put("gender", person.getGender());
				result.put("id", person.getId());
				result.put("image_url", person.getImageUrl());
				result.put("places_lived", person.getPlacesLived());
				result.put("urls", person.getUrls());
				result.put("CODE", "0000");
				result.put("token", accessToken);
			}
			else{
				result.put("CODE", "9997");
			}
		} else {
			result.put("CODE", "9998");
		}

		return result;
	}
	
	/**
	 * Calls getAuthURL once and discards the URL. Any failure, such as a bean lookup error, is
	 * printed.
	 */
	public static void main(String[] args) {
		GoogleOAuth auth = new GoogleOAuth();
		try {
			auth.getAuthURL();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
