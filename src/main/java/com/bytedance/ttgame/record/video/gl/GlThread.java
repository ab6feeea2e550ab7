package com.bytedance.ttgame.record.video.gl;

import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.SettingsManager;
import com.bytedance.ttgame.record.video.utils.MonitorUtilsExt;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of a consumer of the producer's textures: keeps the shared EGL context with the frame size
 * and rotation, and owns the renderer that draws on its own thread.
 */
public abstract class GlThread implements TextureChangeListener {
    private static final String TAG = "GlThread";

    protected final String threadName;
    /**
     * Written by onEglContextCreated and release; volatile, so threads that read it without a lock
     * see the latest value.
     */
    protected volatile EGLContext eglShareContext;
    protected volatile GlRenderer renderer;
    protected boolean glInitialized;
    protected int width;
    protected int height;
    protected int rotation;

    protected GlThread(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public void onEglContextCreated(EGLContext eglContext, int width, int height, int degree) {
        this.eglShareContext = eglContext;
        this.width = width;
        this.height = height;
        this.rotation = degree;
    }

    public abstract boolean isRecording();

    /**
     * Ends the renderer after the frames already sent; later frames are dropped.
     */
    public void release() {
        eglShareContext = null;
        // Read the volatile field once, so the null check and the notify act on the same renderer.
        GlRenderer current = renderer;
        // A renderer that is already released is not notified again.
        if (current != null && !current.isRelease()) {
            current.notifyGlRelease();
        }
    }

    /**
     * Runs on the render thread with the target surface current.
     */
    protected FrameRenderingProgram createRendererProgram() {
        TextureProgram program = new TextureProgram();
        // Size and rotation come from the last onEglContextCreated call; they are zero if none has
        // come yet.
        program.setInitSize(width, height);
        program.setInitRotation(rotation);
        return program;
    }

    /**
     * Draws a 2D or external texture over the whole surface, turned by the initial rotation.
     */
    static class TextureProgram implements FrameRenderingProgram {
        private static final String VERTEX =
                "uniform mat4 uRotation;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec2 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = uRotation * aPosition;\n"
                        + "  vTexCoord = aTexCoord;\n"
                        + "}\n";
        private static final String FRAGMENT_2D =
                "precision mediump float;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "uniform sampler2D uTexture;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                        + "}\n";
        private static final String FRAGMENT_OES =
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "uniform samplerExternalOES uTexture;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                        + "}\n";
        /**
         * Corners of a triangle strip covering clip space from -1 to 1, as x, y pairs.
         */
        private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
        /**
         * Texture coordinates matching QUAD corner for corner, so the whole texture maps once with
         * no flip.
         */
        private static final float[] TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

        /**
         * A program is 0 when compiling or linking failed. drawFrame then skips frames of that
         * kind, and checkProgram is false.
         */
        private final int program2d;
        private final int programOes;
        private final FloatBuffer quad = floats(QUAD);
        private final FloatBuffer tex = floats(TEX);
        private final float[] rotationMatrix = new float[16];
        private int viewWidth;
        private int viewHeight;
        /**
         * Counts frames actually drawn; reportEmptyFrameTest reports it.
         */
        private long frames;

        /**
         * Needs a current GL context, because both programs are compiled here.
         */
        TextureProgram() {
            program2d = link(VERTEX, FRAGMENT_2D);
            programOes = link(VERTEX, FRAGMENT_OES);
            android.opengl.Matrix.setIdentityM(rotationMatrix, 0);
        }

        /**
         * GL reads vertex data from native memory. The buffer is direct, in native byte order, at
         * 4 bytes a float (8 floats take 32 bytes), and rewound to 0 for glVertexAttribPointer.
         */
        private static FloatBuffer floats(float[] values) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }

        /**
         * Returns the shader id, or 0 when the shader could not be made or compiled; the compile
         * log goes to UlienLog.
         */
        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            if (shader == 0) {
                return 0;
            }
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                UlienLog.e(TAG, "shader: " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }

        /**
         * Returns the linked program, or 0 when either shader or the program could not be made, or
         * linking failed.
         */
        private static int link(String vertex, String fragment) {
            int vs = compile(GLES20.GL_VERTEX_SHADER, vertex);
            int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
            int program = GLES20.glCreateProgram();
            if (vs == 0 || fs == 0 || program == 0) {
                return 0;
            }
            GLES20.glAttachShader(program, vs);
            GLES20.glAttachShader(program, fs);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                UlienLog.e(TAG, "program: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                return 0;
            }
            return program;
        }

        @Override
        public void drawFrame(Frame frame) {
            // Only a TextureFrame is accepted; any other Frame type throws ClassCastException.
            TextureFrame textureFrame = (TextureFrame) frame;
            // External (OES) textures need the samplerExternalOES shader; every other target uses
            // the sampler2D one.
            boolean oes = textureFrame.textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            int program = oes ? programOes : program2d;
            if (program == 0) {
                return;
            }
            frames++;
            // The viewport is the size from setInitSize, not the frame's own width and height.
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            // Clearing to opaque black is skipped when SettingsManager.skipEncoderGlClear is set.
            if (!SettingsManager.skipEncoderGlClear) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(textureFrame.textureTarget, textureFrame.texture);
            // The sampler reads texture unit 0, where the texture was just bound.
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uRotation"), 1, false,
                    rotationMatrix, 0);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            GLES20.glEnableVertexAttribArray(position);
            // A stride of 8 bytes is two floats per vertex, matching QUAD and TEX.
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, quad);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, tex);
            // Four vertices drawn as a strip make the two triangles of the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(position);
            GLES20.glDisableVertexAttribArray(texCoord);
            // Leaves no texture or program bound for the code that draws next in the same context.
            GLES20.glBindTexture(textureFrame.textureTarget, 0);
            GLES20.glUseProgram(0);
        }

        @Override
        public void setInitSize(int width, int height) {
            viewWidth = width;
            viewHeight = height;
        }

        @Override
        public void setInitRotation(int rotation) {
            android.opengl.Matrix.setIdentityM(rotationMatrix, 0);
            // Starts again from identity, so only the latest rotation applies. The angle is
            // negated, so a rotation of 90 turns the image 90 degrees clockwise about the z axis.
            android.opengl.Matrix.rotateM(rotationMatrix, 0, -rotation, 0f, 0f, 1f);
        }

        @Override
        public boolean checkProgram() {
            // True only when both programs linked, even though a single frame needs just one of
            // them.
            return program2d != 0 && programOes != 0;
        }

        @Override
        public void reportEmptyFrameTest() {
            // Sends the number of frames drawn, together with whether the empty frame test is on.
            EventReporter.event("emptyFrameTest")
                    .put(MonitorUtilsExt.KEY_USE_EMPTY_FRAME_TEST, SettingsManager.enableEmptyFrameTest)
                    .put("frames", frames)
                    .send();
        }
    }
}
