// Part of the local backend that stands in for the app's servers (see Backend): the answer to a
// REST call.
package localbackend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the object as JSON (Gson, as Retrofit's default converter reads it). */
    public static Reply json(Object value) {
        return text(200, "application/json", new Gson().toJson(value));
    }

    /** 200 with an XML document (for the clients that read XML). */
    public static Reply xml(String document) {
        return text(200, "application/xml", document);
    }

    public static Reply text(int status, String contentType, String body) {
        return new Reply(status, contentType + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
