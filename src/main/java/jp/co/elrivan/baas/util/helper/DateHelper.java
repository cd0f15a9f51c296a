/*
 * Static ThreeTenBP helpers that parse date-time strings and either format parts of them as text
 * or check whether a booking time is still at or after the current local time.
 */
package jp.co.elrivan.baas.util.helper;

import jp.co.elrivan.baas.framework.domain.entity.child.Booking;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * 時間や日付などを扱うクラス
 */
public class DateHelper {

    public static ZonedDateTime fromString(String date) {
        try {
            // Appending a bracketed Asia/Tokyo zone id lets an offset date-time string parse as a
            // ZonedDateTime; any parse failure gives null instead of an exception.
            return ZonedDateTime.parse(date + "[Asia/Tokyo]");
        } catch (Throwable ignore) {
            // パースできない場合はnullを返す
        }

        return null;
    }

    /**
     * 現在時刻をセット
     * @return offsetDateTime
     */
    public static OffsetDateTime createCurrentOffsetDateTime() {
        // Uses the system default clock and offset.
        return OffsetDateTime.now();
    }

    /**
     * 日付まで取得する
     * @param strDate 日付文字列
     * @return 日付(xx月xx日)
     */
    public static String getDateFromOffsetTime(String strDate) {

        // パースする
        OffsetDateTime date = OffsetDateTime.parse(strDate);

        // Month and day are not zero-padded; an unparsable string throws DateTimeParseException.
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    /**
     * 時間まで取得する
     * @param strDate 日付文字列
     * @return 時間(xx時xx分)
     */
    public static String getTimeFromOffsetTime(String strDate) {

        // パースする
        OffsetDateTime date = OffsetDateTime.parse(strDate);

        return date.getHour() + "時" + date.getMinute() + "分";
    }

    public static String getDateTimeFromOffsetTime(String strDate) {

        // パースする
        OffsetDateTime date = OffsetDateTime.parse(strDate);

        // Only the minute is zero-padded, so hour 9 and minute 5 give "9:05~"; month, day and hour
        // are not padded.
        return date.getYear() + "/" + date.getMonthValue() + "/" + date.getDayOfMonth() + " " + date.getHour() + ":" + String.format("%1$02d", date.getMinute()) + "~";
    }

    /**
     * 日付の比較を行います
     * @param bookingYear 予約の年
     * @param bookingMonth 予約の月
     * @param bookingDay 予約の日
     * @param bookingHour 予約の時間
     * @param bookingMinute 予約の分
     * @return true: booking日時が現在時刻以降, false: booking日時が現在時刻より前
     */
    public static boolean comparisonDateFromApartInfo(int bookingYear,
                                                      int bookingMonth,
                                                      int bookingDay,
                                                      int bookingHour,
                                                      int bookingMinute) {
        LocalDateTime currentDateTime = LocalDateTime.now();
        // Copying the current seconds and nanos makes the comparison work at minute precision: at
        // 10:30:45, a booking at 10:30 becomes 10:30:45, compareTo returns 0, and the result is
        // true. Invalid fields throw DateTimeException.
        LocalDateTime bookingDateTime = LocalDateTime.of(
                bookingYear,
                bookingMonth,
                bookingDay,
                bookingHour,
                bookingMinute,
                currentDateTime.getSecond(),
                currentDateTime.getNano()
        );

        if (currentDateTime == bookingDateTime) {
            return true;
        }

        return currentDateTime.compareTo(bookingDateTime) <= 0;
    }

    public static boolean compareDateFromBooking(Booking booking) {
        LocalDateTime currentDate = LocalDateTime.now();
        // Date and time are joined with a space and parsed with the pattern yyyy-MM-dd HH:mm, so
        // any other format throws. Here the current seconds are kept: a booking at 10:30 checked
        // at 10:30:20 compares as earlier and returns false.
        LocalDateTime bookingDate = LocalDateTime.from(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").parse(booking.getDate() + " " + booking.getTime()));
        return currentDate.compareTo(bookingDate) <= 0;
    }
}
