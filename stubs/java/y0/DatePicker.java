// Stand-in for the wheel date-picker library that y0.DatePicker comes from (no registry serves it):
// a dialog holding android.widget.DatePicker within [minDate, maxDate]; its positive button passes the
// picked day (at midnight) to the OnDateSureListener. Display units (1 year, 2 month, 4 day) are all
// shown by the framework picker, so they are only kept.
package y0;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class DatePicker {

    public static class Builder {
        private int[] displayUnits;
        private Date selectedDate;
        private Date minDate;
        private Date maxDate;
        private OnDateSureListener onSureListener;

        public Builder setDisplayUnits(int... units) {
            this.displayUnits = units;
            return this;
        }

        public Builder setSelectedDate(Date date) {
            this.selectedDate = date;
            return this;
        }

        public Builder setMinDate(Date date) {
            this.minDate = date;
            return this;
        }

        public Builder setMaxDate(Date date) {
            this.maxDate = date;
            return this;
        }

        public Builder setOnSureListener(OnDateSureListener listener) {
            this.onSureListener = listener;
            return this;
        }

        public AlertDialog show(Context context) {
            final android.widget.DatePicker picker = new android.widget.DatePicker(context);
            if (minDate != null) {
                picker.setMinDate(minDate.getTime());
            }
            if (maxDate != null) {
                picker.setMaxDate(maxDate.getTime());
            }
            Calendar start = Calendar.getInstance();
            if (selectedDate != null) {
                start.setTime(selectedDate);
            }
            picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            return new AlertDialog.Builder(context)
                    .setView(picker)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (onSureListener != null) {
                            Calendar picked = Calendar.getInstance();
                            picked.clear();
                            picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                            onSureListener.onSure(picked.getTime());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
