package cn.ixtelix.uki.util.oss;

import java.util.UUID;

/**
 * 生成OSS上的对象名，每次调用都不同，避免覆盖已上传的图片
 */
public class OSSFileNameHelper {

    /**
     * An album image of the user, for example "img_42_0_1700000000000_3f2a9c1e.jpg".
     */
    public static String createImageName(String uid, int index) {
        // The index keeps images from one batch apart even within the same millisecond.
        return "img_" + uid + "_" + index + "_" + System.currentTimeMillis() + "_" + randomPart() + ".jpg";
    }

    /**
     * The user's profile photo, for example "photo_42_1700000000000_3f2a9c1e.jpg".
     */
    public static String createPhotoFileName(String uid) {
        return "photo_" + uid + "_" + System.currentTimeMillis() + "_" + randomPart() + ".jpg";
    }

    private static String randomPart() {
        // The first 8 of the UUID's 32 hex digits, so two calls in the same millisecond still
        // differ.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
