/*
 * Builds a Retrofit client for the Google Drive v3 REST API, with RxJava2 call adapters and Gson
 * conversion, and declares ApiService, whose methods all return Flowable streams. Callers create
 * the service from retrofit and pass an Authorization header value on every call.
 */
package com.rennovan.calendar.filebrowser.google

import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/*   interface for retrofit api
     download, list, upload and move drive files
*/
internal class PhGoogleDriveApi {
    val BASE_URL_API = "https://www.googleapis.com"
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL_API)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    interface ApiService {
        // alt=media asks Drive for the file's content instead of its metadata, so the raw body
        // arrives as a ResponseBody.
        @GET("/drive/v3/files/{fileId}?alt=media")
        fun downloadFile(@Header("Authorization") authToken: String,
                         @Path("fileId") fileId: String) : Flowable<ResponseBody>


        // Lists files matching q; pageToken can be null for the first page, and the nextPageToken
        // of each response fetches the next one.
        @GET("/drive/v3/files")
        fun getFiles(@Header("Authorization") authToken: String,
                     @Query("fields") fields: String,
                     @Query("orderBy") orderBy: String,
                     @Query("pageSize") pageSize: Int,
                     @Query("pageToken") pageToken: String?,
                     @Query("q") q: String
        ) : Flowable<PhGoogleDriveFiles>


        @GET("/drive/v3/files/{fileId}")
        fun getFile(@Header("Authorization") authToken: String,
                    @Path("fileId") driveId: String,
                    @Query("fields") fields: String) : Flowable<PhGoogleDriveFile>

        // metaPart carries the file metadata and dataPart the content, in the order a Drive
        // multipart upload expects.
        @Multipart
        @POST("/upload/drive/v3/files?uploadType=multipart")
        fun uploadFile(@Header("Authorization") authToken: String,
                       @Part metaPart: MultipartBody.Part,
                       @Part dataPart: MultipartBody.Part
        ) : Flowable<PhGoogleUploadResult>


        // Moves a file in one PATCH by adding the addParents folder and removing removeParents.
        @PATCH("/drive/v3/files/{fileId}")
        fun moveFile(@Header("Authorization") authToken: String,
                     @Path("fileId") fileId: String,
                     @Query("addParents") addParents: String,
                     @Query("removeParents") removeParents: String) : Flowable<PhGoogleDriveFile>
    }
}
