/*
 * Marks the app-level Glide module; it overrides no Glide defaults.
 */
package ag.onsen.app.android;

import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public class GlideModule extends AppGlideModule {

}
