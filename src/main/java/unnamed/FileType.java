package unnamed;

import com.ikingsoftjp.mguard.R;

import java.util.Locale;

/**
 * Kind of a file found by the file cleaners, taken from its extension. The declaration order is
 * the order of the groups on screen.
 */
public enum FileType {
    Apk(R.string.file_type_apk),
    Audio(R.string.file_type_audio),
    Video(R.string.file_type_video),
    Text(R.string.file_type_text),
    Pic(R.string.file_type_pic),
    Other(R.string.file_type_other);

    /** Group title shown above the files of this kind. */
    public final int titleRes;

    FileType(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * The extension is compared in lower case; a name without a known extension is Other.
     */
    public static FileType fromFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "apk":
                return Apk;
            case "mp3": case "wav": case "ogg": case "m4a": case "aac": case "flac": case "amr": case "mid": case "wma":
                return Audio;
            case "mp4": case "3gp": case "mkv": case "avi": case "mov": case "webm": case "wmv": case "flv": case "m4v":
                return Video;
            case "txt": case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "csv": case "rtf": case "htm": case "html":
                return Text;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return Pic;
            default:
                return Other;
        }
    }
}
