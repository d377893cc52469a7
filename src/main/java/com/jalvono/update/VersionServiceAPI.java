package com.jalvono.update;

import com.jalvono.common.retrofit.AbstractRetrofitService;
import com.jalvono.common.retrofit.ApplicationException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * NewVersionService at the update server; both calls block the calling thread.
 */
public class VersionServiceAPI extends AbstractRetrofitService {
    private NewVersionService mService;

    public VersionServiceAPI() {
        mService = new Retrofit.Builder()
                .baseUrl("http://dialer.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NewVersionService.class);
    }

    /**
     * Returns null on any error.
     */
    public NewVersionInfo getNewVersionInfoSync() {
        try {
            return get(mService.getNewVersionInfo());
        } catch (ApplicationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns true once the body is written to path.
     */
    public boolean download(String url, String path) {
        try {
            Response<ResponseBody> response = mService.download(url).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
