/*
 * Builds a fixed list of emoji strings and supplies a Twemoji typeface loaded once from assets and
 * cached in a static field. If loading fails, the error is logged, null is returned and the next
 * call tries again.
 */
package cn.ixtelix.uki.util.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EmojiHelper {

  private static final List<Pair<Integer, Integer>> EMOJI_CODE_RANGES = new ArrayList<>();

  static {
    EMOJI_CODE_RANGES.add(new Pair<>(0x1F600, 0x1F641));
    EMOJI_CODE_RANGES.add(new Pair<>(0x1F645, 0x1F650));
  }

  private static Typeface twemojiInstance;

  public static Typeface getTypeface(Context context) {
    if (twemojiInstance != null) {
      return twemojiInstance;
    } else {
      try {
        twemojiInstance = Typeface.createFromAsset(context.getAssets(), "Twemoji4Android.ttf");
      } catch (Exception ex) {
        Logger.e(ex,ex.getMessage());
      }
    }
    return twemojiInstance;
  }

  public static List<String> getEmoticons() {
    List<String> result = new ArrayList<String>();
    for (Pair<Integer, Integer> emojiCodeRange : EMOJI_CODE_RANGES) {
      int start = emojiCodeRange.first;
      int end = emojiCodeRange.second;
      // Ranges exclude their end, so 0x1F600 to 0x1F640 gives 65 strings and 0x1F645 to 0x1F64F
      // gives 11, 76 in all; Character.toChars turns each code point into a surrogate pair.
      for (int i = start; i < end; i++) {
        result.add(parseEmoji(i));
      }
    }
    return result;
  }

  private static String parseEmoji(int unicode) {
    return String.valueOf(Character.toChars(unicode));
  }

}
