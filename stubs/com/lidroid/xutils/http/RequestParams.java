// Small working replacement of xUtils 2's RequestParams: the text fields of a request, sent form-encoded.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> fields = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        fields.add(new String[]{name, value});
    }

    /**
     * Not in xUtils 2's RequestParams: all fields, form-encoded in UTF-8.
     */
    public String encodedBody() throws java.io.UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (String[] field : fields) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
        }
        return body.toString();
    }
}
