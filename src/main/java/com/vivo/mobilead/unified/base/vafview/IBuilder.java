package com.vivo.mobilead.unified.base.vafview;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Makes one of the SDK's own template views for the view engine. */
public interface IBuilder {
    ViewBase build(VafContext context, ViewCache viewCache);
}
