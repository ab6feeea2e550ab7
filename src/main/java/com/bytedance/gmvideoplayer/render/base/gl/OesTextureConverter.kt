/*
 * Copies frames from an external OES texture into an ordinary 2D texture by drawing a full-screen
 * quad into a framebuffer whose color attachment is that 2D texture, optionally mirroring axes and
 * reshaping colors. The constructor generates the framebuffer and buffer names, fills direct float
 * buffers, compiles and links the program and looks up its locations. The first draw() binds all
 * state once; later draws only clear and draw, so they rely on nothing else changing that state
 * between frames. Construction, draw and release all issue GL calls and need the same current
 * context on the calling thread.
 */
package com.bytedance.gmvideoplayer.render.base.gl

import android.opengl.GLES11Ext
import android.opengl.GLES30
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * width and height are used only for the viewport. texture2DId must already have storage, since
 * only its level 0 is attached and nothing here allocates it.
 */
class OesTextureConverter(
    private val width: Int,
    private val height: Int,
    private val horizontalFlip: Boolean = false,
    private val verticalFlip: Boolean = false,
    private val textureOesId: Int,
    private val texture2DId: Int,
    isLinearColorSpace: Boolean
) {

    companion object {
        const val TAG = "OES2DTexture"
    }

    private var framebuffer = 0
    private var vertexVbo = 0
    private var texCoordVbo = 0
    private var vertexData: FloatBuffer
    private var texCoordData: FloatBuffer
    private var program = 0
    private var positionLocation = 0
    private var texCoordLocation = 0
    private var textureLocation = 0
    private var matrixLocation = 0
    /**
     * Makes prepare() bind state only on the first draw; it is never cleared, so an instance
     * cannot be rebuilt after release().
     */
    private var initialized = false

    // 创建4x4变换矩阵
    private val transformMatrix = FloatArray(16)

    init {
        // Only fills the CPU-side matrix, so it can run before any GL work; the matrix is uploaded
        // once in prepare().
        applyFlip(horizontalFlip, verticalFlip)

        IntArray(1).also { textures ->
            GLES30.glGenFramebuffers(1, textures, 0)
            framebuffer = textures[0]
        }

        // Index 0 holds quad positions and index 1 texture coordinates. The data goes into direct
        // native-order buffers because glBufferData reads straight from native memory.
        IntArray(2).also {
            GLES30.glGenBuffers(2, it, 0)
            vertexVbo = it[0]

            vertexData = ByteBuffer.allocateDirect(GLConstants.VERTEX_DATA.size * Float.SIZE_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(GLConstants.VERTEX_DATA)
            // put() advanced the position to the end, and GL reads from the current position, so
            // it is rewound to 0.
            vertexData.position(0)

            texCoordVbo = it[1]
            texCoordData = ByteBuffer.allocateDirect(GLConstants.TEX_COORD_DATA.size * Float.SIZE_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(GLConstants.TEX_COORD_DATA)
            texCoordData.position(0)
        }

        // Only positions pass through the matrix, so a flip mirrors the quad on screen while
        // texture coordinates stay unchanged.
        val vertexShader = compileShader(
            GLES30.GL_VERTEX_SHADER,
            """
                attribute vec4 a_Position;
                attribute vec2 a_TexCoord;
                uniform mat4 matrix;
                varying vec2 v_TexCoord;
                void main() {
                    gl_Position = matrix * a_Position;
                    v_TexCoord = a_TexCoord;
                }
            """.trimIndent()
        )
        // Applies a per-channel cubic in Horner form, a*x^3 + b*x^2 + c*x. With no constant term,
        // 0 stays 0; at x = 1 the three coefficients sum to exactly 1.0, so full white stays
        // white.
        val fragmentShader = if (isLinearColorSpace) {
            compileShader(
                GLES30.GL_FRAGMENT_SHADER,
                """
                        #extension GL_OES_EGL_image_external : require
                        precision mediump float;
                        varying vec2 v_TexCoord;
                        uniform samplerExternalOES s_Texture;
                        void main() {
                            gl_FragColor = texture2D(s_Texture, v_TexCoord);
                            gl_FragColor.rgb = gl_FragColor.rgb*(gl_FragColor.rgb*(gl_FragColor.rgb*vec3(0.305306011,0.305306011,0.305306011)+vec3(0.682171111,0.682171111,0.682171111))+vec3(0.012522878,0.012522878,0.012522878));
                        }
                    """.trimIndent()
            )
        } else {
            // Copies the sampled color unchanged.
            compileShader(
                GLES30.GL_FRAGMENT_SHADER,
                """
                        #extension GL_OES_EGL_image_external : require
                        precision mediump float;
                        varying vec2 v_TexCoord;
                        uniform samplerExternalOES s_Texture;
                        void main() {
                            gl_FragColor = texture2D(s_Texture, v_TexCoord);
                        }
                    """.trimIndent()
            )
        }

        // The program stays in use after linking. A name missing from the linked shaders gives
        // location -1.
        program = linkProgram(vertexShader, fragmentShader)
        GLES30.glUseProgram(program)
        positionLocation = GLES30.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES30.glGetAttribLocation(program, "a_TexCoord")
        textureLocation = GLES30.glGetUniformLocation(program, "s_Texture")
        matrixLocation = GLES30.glGetUniformLocation(program, "matrix")
    }

    /**
     * 应用翻转变换
     * @param horizontal 水平翻转
     * @param vertical 垂直翻转
     */
    private fun applyFlip(horizontal: Boolean = false, vertical: Boolean = false) {

        // Resetting to identity keeps repeated calls from stacking flips. In
        // android.opengl.Matrix's column-major layout, entries 0 and 5 are the x and y scales.
        Matrix.setIdentityM(transformMatrix, 0)

        if (horizontal) {
            // 水平翻转 - 对X轴取反
            transformMatrix[0] *= -1.0f
        }

        if (vertical) {
            // 垂直翻转 - 对Y轴取反
            transformMatrix[5] *= -1.0f
        }
    }

    /**
     * Binds the framebuffer, attaches the 2D texture and sets viewport, buffers, matrix and
     * sampler. None of this is unbound afterwards.
     */
    private fun prepare() {
        if (!initialized) {
            initialized = true

            GLES30.glUseProgram(program)
            GLES30.glClearColor(1f, 1f, 1f, 0f)
            GLES30.glViewport(0, 0, width, height)
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer)
            GLES30.glFramebufferTexture2D(
                GLES30.GL_FRAMEBUFFER,
                GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_TEXTURE_2D,
                texture2DId,
                0
            )

            // 绑定顶点VBO
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexVbo)
            // glVertexAttribPointer with an offset reads from the currently bound GL_ARRAY_BUFFER,
            // so each buffer is bound and filled just before its pointer is set. Both layouts use
            // 2 floats per vertex with an 8-byte stride.
            GLES30.glBufferData(
                GLES30.GL_ARRAY_BUFFER,
                GLConstants.VERTEX_DATA.size * Float.SIZE_BYTES,
                vertexData,
                GLES30.GL_STATIC_DRAW
            )
            GLES30.glEnableVertexAttribArray(positionLocation)
            GLES30.glVertexAttribPointer(
                positionLocation,
                2,
                GLES30.GL_FLOAT,
                false,
                2 * Float.SIZE_BYTES,
                0
            )

            // 绑定纹理坐标VBO
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, texCoordVbo)
            GLES30.glBufferData(
                GLES30.GL_ARRAY_BUFFER,
                GLConstants.TEX_COORD_DATA.size * Float.SIZE_BYTES,
                texCoordData,
                GLES30.GL_STATIC_DRAW
            )
            GLES30.glEnableVertexAttribArray(texCoordLocation)
            GLES30.glVertexAttribPointer(
                texCoordLocation,
                2,
                GLES30.GL_FLOAT,
                false,
                2 * Float.SIZE_BYTES,
                0
            )

            // 传递变换矩阵
            GLES30.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0)

            // 绑定纹理
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
            // The OES texture goes on unit 0, and the sampler uniform is set to 0 to match.
            GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureOesId)
            GLES30.glUniform1i(textureLocation, 0)
        }
    }

    /**
     * Draws 4 vertices as a triangle strip, giving two triangles. The framebuffer stays bound
     * afterwards, so drawing to the screen later needs framebuffer 0 bound elsewhere.
     */
    fun draw() {
        prepare()
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Deletes the framebuffer, program and both buffers. The OES and 2D texture ids passed in are
     * not deleted here.
     */
    fun release() {

        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D,
            0,
            0
        )
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)

        GLES30.glDeleteProgram(program)
        GLES30.glDeleteBuffers(2, intArrayOf(vertexVbo, texCoordVbo), 0)
    }

    /**
     * Returns the shader id, or 0 when creation or compilation fails. On a failed compile the
     * shader is deleted first; the return inside the inline also is a non-local return from this
     * function.
     */
    private fun compileShader(type: Int, source: String): Int {
        return GLES30.glCreateShader(type).takeIf { it != 0 }?.also { shader ->
            GLES30.glShaderSource(shader, source)
            GLES30.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                GLES30.glDeleteShader(shader)
                return 0
            }
        } ?: 0
    }

    /**
     * Returns the program id, or 0 when creation or linking fails, deleting the program first on a
     * failed link.
     */
    private fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
        return GLES30.glCreateProgram().takeIf { it != 0 }?.also { program ->
            GLES30.glAttachShader(program, vertexShader)
            GLES30.glAttachShader(program, fragmentShader)
            GLES30.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] == 0) {
                GLES30.glDeleteProgram(program)
                return 0
            }
        } ?: 0
    }
}
