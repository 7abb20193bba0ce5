/*
 * Response body whose length, content type and source are built from values fixed at construction.
 * The stored long is reported as the length, the string is parsed into a content type on each
 * call, and the zone object is returned as the source.
 */
package unnamed;

import kotlin.text.Regex;

/**
 * 持有字符串值、长度与数据源的响应体
 */

public final class CachedDateValue extends ResponseBody {

    /**
     * 待解析的字符串值
     */
    public final String value;

    /**
     * 长度值
     */
    public final long timestampMillis;

    /**
     * 数据源
     */
    public final ZoneInfo zone;

    /**
     * 默认的构造器
     * @param value 待解析的字符串值
     * @param timestampMillis 长度值
     * @param zone 数据源
     */
    public CachedDateValue(final String value, final long timestampMillis, final ZoneInfo zone) {
        this.value = value;
        this.timestampMillis = timestampMillis;
        this.zone = zone;
    }

    @Override public final long contentLength() {
        return timestampMillis;
    }

    @Override
    public final DateParser contentType() {
        // A null string, or one the parser rejects with IllegalArgumentException, yields null, so
        // callers must handle a missing content type.
        String value = this.value;
        if (value != null) {
            Regex pattern = DateParser.PATTERN;
            try {
                return DateParserCompanion.parse(value);
            } catch (IllegalArgumentException e) {
                // 无法解析时返回 null
                return null;
            }
        }
        return null;
    }

    @Override public final ReadableSource source() {
        return zone;
    }

}
