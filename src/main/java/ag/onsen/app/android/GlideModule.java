package ag.onsen.app.android;

import com.bumptech.glide.module.AppGlideModule;

@ag.onsen.app.android.GlideModule
public class GlideModule extends AppGlideModule {

}
