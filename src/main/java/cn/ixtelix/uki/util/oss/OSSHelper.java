package cn.ixtelix.uki.util.oss;

import android.net.Uri;

import cn.ixtelix.uki.app.App;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 阿里云OSS图片上传。endpoint取系统属性uki.oss.endpoint，未设置时用杭州区域；上传是同步的，须在后台线程调用。
 */
public class OSSHelper {
    private static final String DEFAULT_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET_NAME = "uki-images";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static String getEndpoint() {
        return System.getProperty("uki.oss.endpoint", DEFAULT_ENDPOINT);
    }

    /**
     * Uploads the file at localPath under the object name key and returns when the upload is done.
     */
    public static void uploadImage(String localPath, String key)
            throws FileNotFoundException, ClientException, ServiceException {
        if (!new File(localPath).isFile()) {
            throw new FileNotFoundException(localPath);
        }
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID,
                ACCESS_KEY_SECRET);
        // For an endpoint given by IP (the API stand-in) the SDK sends the Host header named here.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(getEndpoint()).getAuthority());
        OSS oss = new OSSClient(App.getInstance(), getEndpoint(), credentialProvider, conf);
        oss.putObject(new PutObjectRequest(BUCKET_NAME, key, localPath));
    }

    /**
     * The public URL of an uploaded object: endpoint/bucket/key.
     */
    public static String getImgUrl(String key) {
        return getEndpoint() + "/" + BUCKET_NAME + "/" + key;
    }
}
