package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File uploads of FileUploadModule, taken by the local game server.
 */
public class FileUploadModuleTest extends EngineTestBase {

    @Test
    public void uploadFile() throws Exception {
        // A real file with content gives the upload a path that exists.
        File file = File.createTempFile("game", ".log");
        Files.write(file.toPath(), "line 1\nline 2\n".getBytes(StandardCharsets.UTF_8));
        JSONObject answer = call("requestGMUploadFile", json("data", json("type", "log", "path", file.getPath(),
                "scene", "bug", "params", json("level", 3, "map", "forest")))).getJSONObject("data");
        assertEquals(0, answer.getInt("code"));

        // Without a path the upload answers code 1.
        JSONObject noFile = call("requestGMUploadFile", json("data", json("type", "log", "scene", "bug")))
                .getJSONObject("data");
        assertEquals(1, noFile.getInt("code"));
    }
}
