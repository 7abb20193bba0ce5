/*
 * Serializable form of a regex, holding its pattern text and flag bits; on deserialization
 * readResolve compiles them and returns a Kotlin Regex in place of this holder.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.Regex;

/**
 * 正则表达式的序列化形式
 */
public final class SerializedRegex implements Serializable {

    private final static long serialVersionUID = 0L;

    /**
     * 伴生对象
     */
    public final static RegexCompanion COMPANION = new RegexCompanion(null);

    /**
     * 表达式
     */
    public final String pattern;

    /**
     * 正则表达式标记
     */
    public final int flags;

    /**
     * 默认的构造器
     * @param patternString 表达式
     * @param flagsExpression 表达式标记
     */
    public SerializedRegex(final String patternString, final int flagsExpression) {
        super();
        this.pattern = patternString;
        this.flags = flagsExpression;
    }

    /**
     * Java serialization calls this after reading; an invalid pattern throws
     * PatternSyntaxException here.
     */
    private Object readResolve() {
        return new Regex(Objects.requireNonNull(Pattern.compile(pattern, flags)));
    }

}
