// Stand-in for the wheel date-picker library that y0.DatePicker comes from (no registry serves it):
// the callback with the picked date.
package y0;

import java.util.Date;

public interface OnDateSureListener {
    void onSure(Date date);
}
