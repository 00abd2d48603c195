/*
 * Checks Drive requests and replies with no network. An interceptor records each request URL and
 * throws IOException, so no call is sent.
 */
package com.rennovan.calendar.filebrowser.google

import com.google.gson.Gson
import java.io.IOException
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Drive requests and replies, with no network: the client stops each request it is given. */
class PhGoogleDriveTest {
    @Test
    fun fileMetadataIsAskedForByItsId() {
        var url: String? = null
        val client = OkHttpClient.Builder().addInterceptor { url = it.request().url.toString(); throw IOException("offline") }.build()
        // Reuses PhGoogleDriveApi's Retrofit setup and swaps in only the client.
        val api = PhGoogleDriveApi().retrofit.newBuilder().client(client).build().create(PhGoogleDriveApi.ApiService::class.java)

        // test().await() waits until the interceptor's error ends the call.
        api.getFile("Bearer token", "1AbC", "parents").test().await()
        assertEquals("https://www.googleapis.com/drive/v3/files/1AbC?fields=parents", url)
    }

    @Test
    fun lastPageOfAListingPrints() {
        val reply = Gson().fromJson("{\"kind\": \"drive#fileList\", \"files\": []}", PhGoogleDriveFiles::class.java)
        // A reply without nextPageToken leaves it null.
        assertEquals("PhGoogleDriveFiles <nextPageToken = null, files = []>", reply.toString())
    }
}
