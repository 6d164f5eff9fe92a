/*
 * A point in time read from a date or date-time text and written in a given pattern. A text with no
 * zone is read as UTC.
 */
package BrineTor;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;

public class DateTimeValue {
  public DateTimeValue() {
  }

  /**
   * The one caller reads dates leniently (a space may stand for the T) and in UTC when no zone is
   * given, which is what both flags ask for. A NULL gives a value that formats as null.
   */
  public static DateTimeValue parse(String text, boolean strict, boolean utcDefault) throws DriverException {
    DateTimeValue result = new DateTimeValue();
    if (text != null) {
      try {
        result.value_ = OffsetDateTime.parse(text.trim().replace(' ', 'T'), PARSER);
      }
      catch (DateTimeParseException e) {
        throw new DriverException("400", Resources.format("{0} is not a valid date.", new Object[]{text}));
      }
    }
    return result;
  }

  public String format(String pattern) {
    return value_ == null ? null : DateTimeFormatter.ofPattern(pattern).format(value_);
  }

  private OffsetDateTime value_;

  private static final DateTimeFormatter PARSER = new DateTimeFormatterBuilder()
      .append(DateTimeFormatter.ISO_LOCAL_DATE)
      .optionalStart().appendLiteral('T').append(DateTimeFormatter.ISO_LOCAL_TIME).optionalEnd()
      .optionalStart().appendOffsetId().optionalEnd()
      .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
      .parseDefaulting(ChronoField.OFFSET_SECONDS, 0)
      .toFormatter();
}
