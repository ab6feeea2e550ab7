package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for a game's server side) for the file upload
 * service: a multipart/form-data request is taken when it holds a non-empty part "file" with a
 * file name (answer 0, with the file's name and size and the request's type and scene); without
 * one it answers 1.
 */
public final class FileUploadRoutes {
    private FileUploadRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/file/upload", req -> {
            String type = req.headers.getOrDefault("content-type", "");
            int at = type.indexOf("boundary=");
            Map<String, String> fields = new LinkedHashMap<>();
            String fileName = null;
            int fileSize = 0;
            if (type.startsWith("multipart/form-data") && at >= 0) {
                String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
                for (String part : req.body.split(boundary)) {
                    int end = part.indexOf("\r\n\r\n");
                    if (end < 0) {
                        continue;
                    }
                    String head = part.substring(0, end);
                    String content = part.substring(end + 4);
                    if (content.endsWith("\r\n")) {
                        content = content.substring(0, content.length() - 2);
                    }
                    String name = attribute(head, "name");
                    String file = attribute(head, "filename");
                    if ("file".equals(name) && file != null) {
                        fileName = file;
                        fileSize = content.length();
                    } else if (name != null) {
                        fields.put(name, content);
                    }
                }
            }
            if (fileName == null || fileSize == 0) {
                return CDKeyRoutes.answer(1, "no file");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file_name", fileName);
            data.put("size", fileSize);
            data.put("type", fields.get("type"));
            data.put("scene", fields.get("scene"));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }

    /** The value of name="..." in a part's Content-Disposition, else null. */
    private static String attribute(String head, String name) {
        String key = " " + name + "=\"";
        int start = head.indexOf(key);
        if (start < 0) {
            key = ";" + name + "=\"";
            start = head.indexOf(key);
        }
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }
}
