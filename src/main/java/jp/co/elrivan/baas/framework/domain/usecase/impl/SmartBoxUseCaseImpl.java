/*
 * Exposes Smart Box operations (listing, paging, status, video URL, history upload, registration,
 * deletion and serial lookup) by delegating every call to one SmartBoxRepository. Each method
 * returns the repository's Observable without transforming, caching or combining results, so the
 * repository and the subscriber decide error handling and threading. No state is kept between
 * calls; paging, for instance, depends on the caller passing the next page number.
 */
package jp.co.elrivan.baas.framework.domain.usecase.impl;

import jp.co.elrivan.baas.framework.data.repository.SmartBoxRepository;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxRequest;
import jp.co.elrivan.baas.framework.domain.entity.RegistSmartBoxResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxExistResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxHistoryResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxInfoResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxVideoResponse;
import jp.co.elrivan.baas.framework.domain.usecase.SmartBoxUseCase;

import rx.Observable;

public class SmartBoxUseCaseImpl implements SmartBoxUseCase {

    /**
     * Set once in the constructor and not null-checked.
     */
    private SmartBoxRepository repository;

    public SmartBoxUseCaseImpl(SmartBoxRepository repository) {
        this.repository = repository;
    }

    /**
     * Later pages are fetched separately through getSmartBoxesNextUrl, which takes the same
     * spaceId.
     */
    @Override
    public Observable<SmartBoxListResponse> getSmartBoxList(String accessToken, int spaceId) {
        return this.repository.getSmartBoxList(accessToken, spaceId);
    }

    @Override
    public Observable<SmartBoxInfoResponse> getSmartBoxInfo(String accessToken, int spaceId, int smartBoxId) {
        return this.repository.getSmartBoxInfo(accessToken, spaceId, smartBoxId);
    }

    @Override
    public Observable<SmartBoxVideoResponse> getSmartBoxVideo(String accessToken) {
        return this.repository.getSmartBoxVideo(accessToken);
    }

    /**
     * Null values for battery, measuredAt and bookingId are forwarded unchanged.
     */
    @Override
    public Observable<SmartBoxHistoryResponse> postSmartBoxHistory(
            String accessToken,
            int smartBoxId,
            Integer battery,
            String measuredAt,
            Integer bookingId) {
        return this.repository.postSmartBoxHistory(
                accessToken,
                smartBoxId,
                battery,
                measuredAt,
                bookingId);
    }

    @Override
    public Observable<RegistSmartBoxResponse> registSmartBox(String accessToken, int spaceId, RegistSmartBoxRequest request) {
        return this.repository.registSmartBox(accessToken, spaceId, request);
    }

    /**
     * Paging here is driven by the Integer page number, not by a URL string, and a null page is
     * forwarded as it is.
     */
    @Override
    public Observable<SmartBoxListResponse> getSmartBoxesNextUrl(String accessToken, int spaceId, Integer page) {
        return this.repository.getSmartBoxesNextUrl(accessToken, spaceId, page);
    }

    /**
     * Deletion yields the same response type as registSmartBox, so callers read the removed box in
     * the registration format.
     */
    @Override
    public Observable<RegistSmartBoxResponse> deleteSmartBox(String accessToken, int smartBoxId) {
        return this.repository.deleteSmartBox(accessToken,smartBoxId);
    }

    @Override
    public Observable<SmartBoxExistResponse> getSmartBoxExist(String accessToken, String serialNumber) {
        return this.repository.getSmartBoxExist(accessToken,serialNumber);
    }
}
