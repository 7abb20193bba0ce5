/*
 * Contract for one part of a mail message: reading its content, type, headers, size and raw
 * stream, replacing content, editing headers and writing it out. Header edits signal
 * MessageException, while the other calls signal MailException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataHandler;

public interface MailPart {
    Object getContent() throws IOException, MailException;

    String getContentType() throws MailException;

    DataHandler getDataHandler() throws MailException;

    String[] getHeader(String str) throws MailException;

    InputStream getInputStream() throws IOException, MailException;

    int getSize() throws MailException;

    boolean isMimeType(String str) throws MailException;

    void removeHeader(String str) throws MessageException;

    void setContent(MimeContent mimeContent) throws MailException;

    void setContent(Object obj, String str) throws MailException;

    void setHeader(String str, String str2) throws MessageException;

    void writeTo(OutputStream outputStream) throws IOException, MailException;
}
