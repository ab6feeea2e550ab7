package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the local game server (stand-in for the SDK's voice message server): upload keys
 * (voice_msg_token), the voice registered after its upload (voice_msg_info: a new voice id for
 * the object key, code 1 without a key), its download address (voice_msg_url, code -1103 for an
 * unknown voice id), the voice's audio (voice_file), and the recognized text of a voice (voice_recognize; the stand-in
 * recognizes nothing and answers a text naming the voice and the target language; -1103 for an
 * unknown voice id, -1001 for a local voice without data).
 */
public final class VoiceRoutes {
    private static final Map<String, String> VOICES = new ConcurrentHashMap<>();

    private VoiceRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/media/voice_msg_token", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("domain", "voice-upload.local");
            data.put("auth", "voice_auth");
            data.put("user_key", "voice_user");
            return withData(0, "success", data);
        });
        LocalGameServer.route("/gsdk/media/voice_msg_info", req -> {
            String key = req.form.get("voice_id");
            if (key == null || key.isEmpty()) {
                return CDKeyRoutes.answer(1, "voice_id missing");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("voice_id", addVoice(key));
            return withData(0, "success", data);
        });
        LocalGameServer.route("/gsdk/media/voice_msg_url", req -> {
            String voiceId = req.query.get("voice_id");
            if (voiceId == null || !VOICES.containsKey(voiceId)) {
                return CDKeyRoutes.answer(-1103, "voice not found");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("main_url", LocalGameServer.baseUrl() + "/gsdk/media/voice_file/" + voiceId);
            data.put("backup_url", "");
            return withData(0, "success", data);
        });
        LocalGameServer.route("/gsdk/media/voice_file/{voiceId}", req -> {
            if (!VOICES.containsKey(req.pathParams.get("voiceId"))) {
                req.status(404);
                return CDKeyRoutes.answer(-1103, "voice not found");
            }
            return silentWav();
        });
        LocalGameServer.route("/gsdk/media/voice_recognize", req -> {
            String voiceId = req.query.get("voice_id");
            if (voiceId == null || !VOICES.containsKey(voiceId)) {
                return CDKeyRoutes.answer(-1103, "voice not found");
            }
            return withData(0, "success", text(voiceId, req.query.get("target_language")));
        });
        LocalGameServer.route("/gsdk/media/v2/voice_recognize", req -> {
            String data = req.json == null || !req.json.has("voice_data") ? "" : req.json.get("voice_data").getAsString();
            if (data.isEmpty()) {
                return CDKeyRoutes.answer(-1001, "voice_data missing");
            }
            return withData(0, "success", text(req.json.get("voice_id").getAsString(),
                    req.json.get("target_language").getAsString()));
        });
    }

    /** Registers a voice as if it had been uploaded; gives its voice id. */
    public static String addVoice(String objectKey) {
        String voiceId = "v" + Integer.toHexString(objectKey.hashCode() & 0x7fffffff) + VOICES.size();
        VOICES.put(voiceId, objectKey);
        return voiceId;
    }

    /**
     * The stored voice: the uploads keep no audio, so a short silent one (8 kHz, 8 bit, 80
     * samples). Every byte is below 0x80, so the text answer carries it unchanged.
     */
    private static String silentWav() {
        int samples = 80;
        StringBuilder wav = new StringBuilder("RIFF");
        int[] header = {36 + samples, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001, 0x61746164, samples};
        for (int value : header) {
            for (int b = 0; b < 4; b++) {
                wav.append((char) (value >> (8 * b) & 0xff));
            }
        }
        for (int i = 0; i < samples; i++) {
            wav.append((char) 0x7f);
        }
        return wav.toString();
    }

    private static String text(String voiceId, String language) {
        return "voice " + voiceId + " in " + language;
    }

    private static Map<String, Object> withData(int code, String message, Object data) {
        Map<String, Object> answer = CDKeyRoutes.answer(code, message);
        answer.put("data", data);
        return answer;
    }
}
