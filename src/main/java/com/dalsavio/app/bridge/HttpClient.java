/*
 * Sends a URL-encoded form by HTTP POST and returns the response body as a string; any I/O failure
 * is logged and becomes an empty string, so callers never see an exception.
 */
package com.dalsavio.app.bridge;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Posts a form to the endpoint and returns the body of its response, or "" when the post fails.
 */
public class HttpClient {
    private final static Log log = LogFactory.getLog(HttpClient.class);

    public static String post(String url, List<NameValuePair> nvps) {
        HttpPost post = new HttpPost(url);
        // Names and values are percent-encoded as UTF-8, so non-ASCII message text is carried
        // through the form intact.
        post.setEntity(new UrlEncodedFormEntity(nvps, StandardCharsets.UTF_8));
        // A fresh client is built for every call and closed by try-with-resources once the body
        // has been read, so no connection is kept between posts.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // BasicResponseHandler throws HttpResponseException, an IOException, for any status of
            // 300 or above, so such replies also come back as "".
            return client.execute(post, new BasicResponseHandler());
        } catch (IOException e1) {
            log.info("IOException: " + e1.getMessage());
            return "";
        }
    }
}
