/*
 * A singleton that draws a random 4-character code onto a 120 by 48 bitmap and remembers that code
 * for verifyCode. Each new bitmap replaces the remembered code, so only the most recently drawn
 * image verifies.
 */
package com.brimelin.qhw.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图形验证码：每次 getCaptchaBitmap 生成新的 4 位验证码并画成图片，verifyCode 不区分大小写
 */
public class CaptchaUtils {

    /**
     * The digits 2 to 9 plus letters without I, O, i, l and o: 55 characters in all.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int WIDTH = 120;
    private static final int HEIGHT = 48;
    private static final int LENGTH = 4;

    private static CaptchaUtils instance;

    private final Random random = new Random();
    private String code;

    public static CaptchaUtils getInstance() {
        if (instance == null) {
            instance = new CaptchaUtils();
        }
        return instance;
    }

    public Bitmap getCaptchaBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The text size is 32 pixels, two thirds of the height.
        paint.setTextSize(HEIGHT * 2 / 3);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters start at x 10, 35, 60 and 85, spread across the inner 100 pixels.
            // Baselines vary between 36 and 41, and colour components stay below 150 so the text
            // stands out from the light background.
            canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * (WIDTH - 20) / LENGTH,
                    HEIGHT * 3 / 4 + random.nextInt(HEIGHT / 8), paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public boolean verifyCode(CharSequence input) {
        // Whitespace around the input is ignored; before any bitmap has been drawn, code is null
        // and every input fails.
        return code != null && input != null && code.equalsIgnoreCase(input.toString().trim());
    }
}
