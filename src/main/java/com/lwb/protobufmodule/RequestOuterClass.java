package com.lwb.protobufmodule;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The one message of the locker socket protocol, laid out on the wire as protobuf lays out
 * <pre>
 * message Request {
 *   string domain = 1;    // "AppStorage" from the app; the side that answers in a reply
 *   string method = 2;    // the command: InitConnect, GetDevInfos, InputOrder, CreateOrder, ...
 *   string content = 3;   // the command's JSON; a reply's {"Code","Message","Data"}
 *   string socketId = 4;  // the client's id, the same in every request of a session
 *   string token = 5;     // the session token that InitConnect's reply hands out
 *   string version = 6;   // the protocol version the request is sent with
 * }
 * </pre>
 * Each message on the socket is preceded by its length as a varint, as protobuf's
 * writeDelimitedTo and parseDelimitedFrom frame them.
 */
public final class RequestOuterClass {

    private RequestOuterClass() {
    }

    public static final class Request {
        /**
         * The string fields, by field number less one; "" is a field's default and is not written.
         */
        private final String[] fields;

        private Request(String[] fields) {
            this.fields = fields;
        }

        public String getDomain() {
            return fields[0];
        }

        public String getMethod() {
            return fields[1];
        }

        public String getContent() {
            return fields[2];
        }

        public static Builder newBuilder() {
            return new Builder(new String[]{"", "", "", "", "", ""});
        }

        public Builder toBuilder() {
            return new Builder(fields.clone());
        }

        public void writeDelimitedTo(OutputStream output) throws IOException {
            int size = 0;
            for (int i = 0; i < fields.length; i++) {
                if (!fields[i].isEmpty()) {
                    size += CodedOutputStream.computeStringSize(i + 1, fields[i]);
                }
            }
            CodedOutputStream coded = CodedOutputStream.newInstance(output);
            coded.writeUInt32NoTag(size);
            for (int i = 0; i < fields.length; i++) {
                if (!fields[i].isEmpty()) {
                    coded.writeString(i + 1, fields[i]);
                }
            }
            coded.flush();
        }

        /**
         * Reads the next message, or returns null when the stream ends before one starts. Fields
         * this side does not know are skipped.
         */
        public static Request parseDelimitedFrom(InputStream input) throws IOException {
            int first = input.read();
            if (first == -1) {
                return null;
            }
            byte[] bytes = new byte[CodedInputStream.readRawVarint32(first, input)];
            new DataInputStream(input).readFully(bytes);
            CodedInputStream coded = CodedInputStream.newInstance(bytes);
            String[] fields = newBuilder().fields;
            for (int tag = coded.readTag(); tag != 0; tag = coded.readTag()) {
                int number = WireFormat.getTagFieldNumber(tag);
                if (number <= fields.length && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    fields[number - 1] = coded.readStringRequireUtf8();
                } else {
                    coded.skipField(tag);
                }
            }
            return new Request(fields);
        }

        public static final class Builder {
            private final String[] fields;

            private Builder(String[] fields) {
                this.fields = fields;
            }

            public Builder setDomain(String value) {
                fields[0] = value;
                return this;
            }

            public Builder setMethod(String value) {
                fields[1] = value;
                return this;
            }

            public Builder setContent(String value) {
                fields[2] = value;
                return this;
            }

            public Builder setSocketId(String value) {
                fields[3] = value;
                return this;
            }

            public Builder setToken(String value) {
                fields[4] = value;
                return this;
            }

            public Builder setVersion(String value) {
                fields[5] = value;
                return this;
            }

            public Request build() {
                return new Request(fields.clone());
            }
        }
    }
}
