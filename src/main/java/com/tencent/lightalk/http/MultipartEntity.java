/*
 * Builds a multipart/form-data body in memory: each added part is written at once to a byte
 * buffer. The closing boundary line is appended once, either by the last file part or by the first
 * time the body is read. Because the whole body is held as bytes, its length is known and it can
 * be sent again, which isRepeatable and isStreaming report.
 */
package com.tencent.lightalk.http;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * A multipart/form-data body: text fields and files, each a part between boundary lines.
 */
public class MultipartEntity extends AbstractHttpEntity {
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private boolean finished;

    public MultipartEntity() {
        StringBuilder b = new StringBuilder();
        Random random = new Random();
        // The boundary is 30 characters drawn at random from the 64 in BOUNDARY_CHARS, which
        // lowers the chance that it occurs inside a part's content.
        for (int i = 0; i < 30; i++) {
            b.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = b.toString();
        setContentType(new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary));
    }

    public void addStringPart(String name, String value) {
        // A part is the boundary line, its headers, a blank line, then the value and a line end.
        write("--" + boundary + "\r\n");
        write("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        write((value == null ? "" : value) + "\r\n");
    }

    /**
     * Adds a file read from the stream (which is closed); isLast ends the body after it.
     */
    public void addFilePart(String name, String fileName, InputStream in, String mimeType,
            boolean isLast) {
        write("--" + boundary + "\r\n");
        write("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
                + "\"\r\n");
        write("Content-Type: " + mimeType + "\r\n");
        write("Content-Transfer-Encoding: binary\r\n\r\n");
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + fileName, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        write("\r\n");
        if (isLast) {
            finish();
        }
    }

    private void finish() {
        if (!finished) {
            // finished makes the closing line appear only once, however many times the body is
            // read.
            write("--" + boundary + "--\r\n");
            finished = true;
        }
    }

    private void write(String text) {
        try {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            // UTF-8 is always supported and a byte buffer does not fail, so this cannot happen.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        // The closing line is added before the size is taken, so the length counts it.
        finish();
        return out.size();
    }

    @Override
    public InputStream getContent() {
        finish();
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        finish();
        outStream.write(out.toByteArray());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
