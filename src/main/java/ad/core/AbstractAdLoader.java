/*
 * Holds the shared state of one ad position's loader and passes lifecycle calls on to its
 * per-platform adapters. Subclasses supply load, show and destroy; the base keeps the position's
 * PosInfoBean list, the wrapper map and the loaded and released flags. release releases each
 * adapter, empties the map and drops posId and listener, so the loader is not meant for use
 * afterwards.
 */
package ad.core;

import com.baihemob.ad.ad.bean.AdPlatforms;
import com.baihemob.ad.api.bean.PosInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.loader.AdLoadController;

/**
 * Base for a position's loader; wrappers maps each PosInfoBean to the AdLoaderWrapper that
 * owns its platform adapter.
 */
public abstract class AbstractAdLoader {

    public String posId;
    public String tag;
    public AdLoadController listener;
    public Map<PosInfoBean, AdLoaderWrapper> wrappers;
    public List<PosInfoBean> posInfos;
    public boolean released;
    public boolean loaded;
    /**
     * Enum constant names from AdPlatforms, computed once for each loader instance.
     */
    public String gdtPlatform = AdPlatforms.gdt.name();
    public String channelPlatform = AdPlatforms.channel.name();
    public String bwtPlatform = AdPlatforms.bwt.name();

    public AbstractAdLoader(String posId, AdLoadController listener) {
        this.posId = posId;
        this.listener = listener;
        wrappers = new HashMap<>();
        // Taken from the runtime subclass, so each concrete loader gets its own tag.
        tag = getClass().getSimpleName();
    }

    public abstract void load();


    public abstract void show();

    public abstract void destroy();

    /**
     * Forwards resume to every adapter; each value in wrappers must be a non-null
     * AdLoaderWrapper or this throws.
     */
    public void resume() {
        if (wrappers != null && wrappers.size() > 0) {
            Iterator<PosInfoBean> iterator = wrappers.keySet().iterator();
            while (iterator.hasNext()) {
                PosInfoBean bean = iterator.next();
                AdLoaderWrapper loaderHolder = wrappers.get(bean);
                loaderHolder.getAdapterLoader().onResumed();
            }

        }
    }

    /**
     * Mirror of resume that calls onPaused, with the same requirement that every map value is
     * non-null.
     */
    public void pause() {
        if (wrappers != null && wrappers.size() > 0) {
            Iterator<PosInfoBean> iterator = wrappers.keySet().iterator();
            while (iterator.hasNext()) {
                PosInfoBean bean = iterator.next();
                AdLoaderWrapper loaderHolder = wrappers.get(bean);
                loaderHolder.getAdapterLoader().onPaused();
            }

        }

    }

    public boolean isReleased() {
        return released;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void release() {
        // Set before the adapters are torn down; this class never sets it back to false.
        released = true;
        if (wrappers != null) {
            Iterator<PosInfoBean> iterator = wrappers.keySet().iterator();
            while (iterator.hasNext()) {
                PosInfoBean bean = iterator.next();
                AdLoaderWrapper loaderHolder = wrappers.get(bean);
                loaderHolder.getAdapterLoader().release();
            }
            // Cleared only after every adapter has had release called, so a later resume or pause
            // finds the map empty and does nothing.
            wrappers.clear();
        }
        posId = null;
        listener = null;
    }

    public List<PosInfoBean> getPosInfos() {
        return posInfos;
    }

    public void setPosInfos(List<PosInfoBean> posInfos) {
        this.posInfos = posInfos;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
