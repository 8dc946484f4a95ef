/*
 * Saves and restores the fragment's program field in a Bundle under the key "program", converting
 * it through a Program.Bundler registered in a static map. save writes the superclass state first
 * and the program after it. restore returns at once on a null bundle; otherwise it reads the
 * program back and then lets the superclass restore its own part.
 */
package ag.onsen.app.android.ui.fragment;

import ag.onsen.app.android.model.Program;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ProgramSummaryFragment$$Icepick<T extends ProgramSummaryFragment> extends Injector.Object<T> {

    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper helper;

    static {
        BUNDLERS.put("program", new Program.Bundler());
        helper = new Injector.Helper("ag.onsen.app.android.ui.fragment.ProgramSummaryFragment$$Icepick.", BUNDLERS);
    }

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) return;
        target.program = (ag.onsen.app.android.model.Program) helper.getWithBundler(state, "program");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        helper.putWithBundler(state, "program", target.program);
    }
}
