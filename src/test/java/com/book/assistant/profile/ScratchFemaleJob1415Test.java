package com.book.assistant.profile;

import android.app.AlertDialog;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.FemaleEditInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class ScratchFemaleJob1415Test extends AppTestBase {
    @Test
    public void hometown() throws Exception {
        startAsUser("13900000052", 1, "小美");
        current = Robolectric.buildActivity(FemaleEditInfoActivity.class).setup().get();
        waitUntil(() -> { click(R.id.fl_hometown); return dialog() instanceof AlertDialog; });
        AlertDialog d = (AlertDialog) dialog();
        NumberPicker w1 = d.findViewById(R.id.options1);
        NumberPicker w2 = d.findViewById(R.id.options2);
        NumberPicker w3 = d.findViewById(R.id.options3);
        System.out.println("W " + java.util.Arrays.toString(w1.getDisplayedValues()) + java.util.Arrays.toString(w2.getDisplayedValues()) + java.util.Arrays.toString(w3.getDisplayedValues()));
        w1.setValue(1);
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, w1, "notifyChange", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 1));
        w2.setValue(1);
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, w2, "notifyChange", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 1));
        System.out.println("W2 " + java.util.Arrays.toString(w2.getDisplayedValues()) + java.util.Arrays.toString(w3.getDisplayedValues()));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("HOMETOWN " + ((TextView) current.findViewById(R.id.tv_hometown)).getText());
    }
}
