// Stand-in API server (see ApiServer): a response: the JSON envelope {success, error:{code,message}, ...}, or bytes.
package standin.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** success: true with the given fields beside it. */
    static Reply ok(ObjectNode fields) {
        ObjectNode envelope = ApiServer.object().put("success", true);
        if (fields != null) envelope.setAll(fields);
        return json(200, envelope);
    }

    /** success: true, result: true. */
    static Reply done() {
        return ok(ApiServer.object().put("result", true));
    }

    static Reply error(int status, int code, String message) {
        ObjectNode envelope = ApiServer.object().put("success", false);
        envelope.putObject("error").put("code", code).put("message", message);
        return json(status, envelope);
    }

    static Reply bytes(byte[] data, String contentType) {
        return new Reply(200, contentType == null ? "application/octet-stream" : contentType, data);
    }

    private static Reply json(int status, ObjectNode node) {
        try {
            return new Reply(status, "application/json; charset=utf-8", ApiServer.JSON.writeValueAsBytes(node));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Thrown to end a call with an error reply. */
    static Failure fail(int status, int code, String message) {
        return new Failure(error(status, code, message));
    }

    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
