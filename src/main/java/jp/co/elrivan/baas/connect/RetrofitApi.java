/*
 * Declares the REST endpoints as a Retrofit interface whose proxy ConnectManager builds, each
 * method returning an Observable that makes the request when subscribed. Every method except
 * login, checkOneTimeIsValid and postOneTimeHistory sends the caller's token as the Authorization
 * header. Paged lists come in pairs: a first-page method and a NextUrl twin on the same path that
 * adds a page query parameter.
 */
package jp.co.elrivan.baas.connect;

import jp.co.elrivan.baas.framework.domain.entity.BookingHistoryResponce;
import jp.co.elrivan.baas.framework.domain.entity.BookingRequest;
import jp.co.elrivan.baas.framework.domain.entity.BookingResponse;
import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeCheckResponse;
import jp.co.elrivan.baas.framework.domain.entity.OneTimeHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxRequest;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxExistResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxInfoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxVideoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.entity.UpdatePasswordRequest;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface RetrofitApi {
    /**
     * Takes no token, and the LoginRequest is serialized into the request body.
     */
    @POST("/users/sign_in")
    Observable<LoginResponse> login(@Body LoginRequest login);

    /**
     * Answers with the same LoginResponse type as login.
     */
    @PATCH("/update_password")
    Observable<LoginResponse> updatePassword(@Header("Authorization") String token,
                                             @Body UpdatePasswordRequest updatePassword);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null search asks for the
     * unfiltered list.
     */
    @GET("/owners")
    Observable<OwnerListResponse> getOwnerList(@Header("Authorization") String token,
                                               @Query("search") String search);

    /**
     * Same path as getOwnerList; because page is an Integer, null drops it and the request matches
     * getOwnerList exactly.
     */
    @GET("/owners")
    Observable<OwnerListResponse> getOwnersNextUrl(@Header("Authorization") String token,
                                                   @Query("page") Integer page,
                                                   @Query("search") String search);

    /**
     * ownerId fills the path, e.g. 12 gives /owners/12/spaces, and search is optional as above.
     */
    @GET("/owners/{ownerId}/spaces")
    Observable<SpaceListResponse> getSpaceList(@Header("Authorization") String token,
                                               @Path("ownerId") int ownerId,
                                               @Query("search") String search);

    /**
     * Paged twin of getSpaceList, with both page and search dropped when null.
     */
    @GET("/owners/{ownerId}/spaces")
    Observable<SpaceListResponse> getSpacesNextUrl(@Header("Authorization") String token,
                                                   @Path("ownerId") int ownerId,
                                                   @Query("page") Integer page,
                                                   @Query("search") String search);

    /**
     * Both ids fill the path: spaceId 3 and smartBoxId 7 give /spaces/3/smartboxes/7.
     */
    @GET("/spaces/{spaceId}/smartboxes/{smartBoxId}")
    Observable<SmartBoxInfoResponse> getSmartBoxInfo(@Header("Authorization") String token,
                                                     @Path("spaceId") int spaceId,
                                                     @Path("smartBoxId") int smartBoxId);

    /**
     * Unlike the owner and space lists, this one has no search parameter.
     */
    @GET("/spaces/{spaceId}/smartboxes")
    Observable<SmartBoxListResponse> getSmartBoxList(@Header("Authorization") String token,
                                                     @Path("spaceId") int spaceId);

    /**
     * Paged twin of getSmartBoxList; a null page yields the same request as the first-page method.
     */
    @GET("/spaces/{spaceId}/smartboxes")
    Observable<SmartBoxListResponse> getSmartBoxesNextUrl(@Header("Authorization") String token,
                                                          @Path("spaceId") int spaceId,
                                                          @Query("page") Integer page);

    /**
     * Removal is a PATCH to the delete_code sub-path rather than an HTTP DELETE, and it answers
     * with the same type as registSmartBox.
     */
    @PATCH("/smartboxes/{smartBoxId}/delete_code")
    Observable<RegistSmartBoxResponse> deleteSmartBox(@Header("Authorization") String token,
                                                      @Path("smartBoxId") int smartBoxId);

    /**
     * The code travels in the query string, so an empty or null code changes which request the
     * server sees.
     */
    @GET("/smartboxes/exist")
    Observable<SmartBoxExistResponse> getSmartBoxExist(@Header("Authorization") String token,
                                                       @Query("code") String code);

    /**
     * Registration updates an existing box by id with PATCH, sending the RegistSmartBoxRequest as
     * the body.
     */
    @PATCH("/smartboxes/{smartBoxId}")
    Observable<RegistSmartBoxResponse> registSmartBox(@Header("Authorization") String token,
                                                      @Path("smartBoxId") int smartBoxId,
                                                      @Body RegistSmartBoxRequest smartbox);

    /**
     * Although this is a POST, the history values go in the query string, not a body; any null
     * Integer or String among them is omitted. measured_at is a plain String, so its format is
     * left to the caller.
     */
    @POST("/smartboxes/{smartBoxId}/smartbox_histories")
    Observable<SmartBoxHistoryResponse> postSmartBoxHistory(@Header("Authorization") String token,
                                                            @Path("smartBoxId") int smartBoxId,
                                                            @Query("battery") Integer battery,
                                                            @Query("measured_at") String measured_at,
                                                            @Query("booking_id") Integer bookingId);

    /**
     * Takes only the token, with no id or query parameter.
     */
    @GET("/smartbox_video")
    Observable<SmartBoxVideoResponse> getSmartBoxVideo(@Header("Authorization") String token);

    /**
     * A booking is created under a box path, while listing and cancelling below use /bookings
     * paths.
     */
    @POST("/smartboxes/{smartBoxId}/bookings")
    Observable<BookingResponse> postBooking(@Header("Authorization") String token,
                                            @Path("smartBoxId") int smartBoxId,
                                            @Body BookingRequest bookingRequest);

    /**
     * Returns the same BookingResponse type that postBooking and bookingCancecl use.
     */
    @GET("/bookings")
    Observable<BookingResponse> getBookingList(@Header("Authorization") String token);

    /**
     * Reads /smartbox_histories into BookingHistoryResponce, not a /bookings path.
     */
    @GET("/smartbox_histories")
    Observable<BookingHistoryResponce> getBookingHistory(@Header("Authorization") String token);

    /**
     * Cancelling is a PATCH on the booking id's cancel sub-path, with no body.
     */
    @PATCH("/bookings/{bookingId}/cancel")
    Observable<BookingResponse> bookingCancecl(@Header("Authorization") String token,
                                               @Path("bookingId") int bookingId);

    /**
     * Here the token is a query parameter rather than the Authorization header, on a POST with no
     * body.
     */
    @POST("/links")
    Observable<OneTimeCheckResponse> checkOneTimeIsValid(@Query("token") String token);

    /**
     * Mirrors postSmartBoxHistory under /onetimes, with link_id in place of booking_id and no
     * Authorization header.
     */
    @POST("/onetimes/smartboxes/{smartBoxId}/smartbox_histories")
    Observable<OneTimeHistoryResponse> postOneTimeHistory(@Path("smartBoxId") int smartBoxId,
                                                          @Query("battery") Integer battery,
                                                          @Query("measured_at") String measured_at,
                                                          @Query("link_id") Integer link_id);
}
