// Stand-in for the parent of the video ad SDK's JS bridge h: the state that the SDK's video
// activity gives the bridge, and base calls that do nothing.
package com.mintegral.msdk.video.js.a;

import org.json.JSONObject;

public abstract class b {

    /** Where the page's events go: the SDK's video activity. */
    public interface d {
        /** The page is set up. */
        void a();

        /** A click starts; true when its notice URL asks for install type 2. */
        void a(boolean install);

        void a(int type, String data);

        /** The page asks to end. */
        void b();
    }

    /** The unit's setting, as the SDK's server gives it. */
    public static class e {
        private final JSONObject mSetting;
        private final int mI;

        public e(JSONObject setting, int i) {
            mSetting = setting;
            mI = i;
        }

        public JSONObject z() {
            return mSetting;
        }

        public int i() {
            return mI;
        }
    }

    /** Hands every call on to the listener it wraps. */
    public static class b_2 implements d {
        private final d mListener;

        public b_2(b bridge, d listener) {
            mListener = listener;
        }

        public void a() {
            mListener.a();
        }

        public void a(boolean install) {
            mListener.a(install);
        }

        public void a(int type, String data) {
            mListener.a(type, data);
        }

        public void b() {
            mListener.b();
        }
    }

    public d j;
    public e h;
    public String g_3;
    public int k_3;
    public com.mintegral.msdk.click.a i_3;
    public boolean a_4;

    public void a(d listener) {
        j = listener;
    }

    public abstract String b();

    public void b(int type, String data) {
    }

    public void c(int type, String data) {
    }

    public void a(int type, String data) {
    }

    public void e() {
    }

    public void c() {
    }
}
