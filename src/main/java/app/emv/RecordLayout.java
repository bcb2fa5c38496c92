package app.emv;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a fixed-layout log record, in order.
 */
public class RecordLayout {
    public final List<LengthRule> fields = new ArrayList<>();

    public List<LengthRule> getFields() {
        return fields;
    }
}
