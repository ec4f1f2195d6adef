/*
 * Drives the department form in both of its modes through saveAs, which builds the screen from a
 * given intent, types the name, taps the right-hand button and waits until the screen finishes.
 * The "add" action with a "pid" extra sends /quanxian/add_dep with the parent id and title, and
 * the server's msg is then shown as a toast. A Dep passed under "store" prefills the name, and
 * saving sends /quanxian/update_dep with that Dep's id.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Dep;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The department form: a new department under a parent (the list's popup), or a renamed one (the row's edit icon). */
@RunWith(RobolectricTestRunner.class)
public class AddDepTest {
    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Returns once the screen is finishing, which the tests take as the sign that the save answer
     * was handled; each call builds a new screen.
     */
    private AddDep saveAs(Intent start, String title) throws Exception {
        AddDep screen = Robolectric.buildActivity(AddDep.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.et_as_storename)).setText(title);
        screen.findViewById(R.id.tv_right).performClick();
        TestServer.await(() -> screen.isFinishing());
        return screen;
    }

    @Test
    public void aNewDepartmentIsPostedUnderItsParent() throws Exception {
        StandInServer.answer("/quanxian/add_dep", "{\"sta\":1,\"msg\":\"添加成功\"}");
        // Parent "5" and the typed title go out as pid and title.
        saveAs(new Intent(CarApplication.getInstance(), AddDep.class).setAction("add").putExtra("pid", "5"), "二组");
        Map<String, String> sent = TestServer.last("/quanxian/add_dep");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("5", sent.get("pid"));
        assertEquals("二组", sent.get("title"));
        // The toast shows the msg text from the answer set above.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExistingDepartmentIsShownAndRenamed() throws Exception {
        StandInServer.answer("/quanxian/update_dep", "{\"sta\":1,\"msg\":\"修改成功\"}");
        Dep dep = new Dep();
        dep.id = "51";
        dep.title = "一组";
        Intent start = new Intent(CarApplication.getInstance(), AddDep.class).putExtra("store", dep);
        // This first screen, built from the same intent, only checks the prefilled name; saveAs
        // then builds a second one to do the save.
        AddDep screen = Robolectric.buildActivity(AddDep.class, start).setup().get();
        assertEquals("一组", ((EditText) screen.findViewById(R.id.et_as_storename)).getText().toString());
        saveAs(start, "销售一组");
        Map<String, String> sent = TestServer.last("/quanxian/update_dep");
        // The id comes from the Dep in the intent, not from the typed text.
        assertEquals("51", sent.get("id"));
        assertEquals("销售一组", sent.get("title"));
    }
}
