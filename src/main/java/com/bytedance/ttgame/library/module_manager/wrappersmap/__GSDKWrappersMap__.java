/*
 * Holds a fixed lookup table that maps a two-part colon-separated identifier, group:artifact, to a
 * three-part string, group:artifact:version. The static initializer fills the table once, when the
 * class is first initialized. After that it is read through the public static field. The class has
 * no methods and cannot be instantiated, so all state sits in that one shared map. Callers pass
 * the two-part key exactly as written here and get back the matching three-part string, or null
 * from HashMap.get when the key is absent.
 */
package com.bytedance.ttgame.library.module_manager.wrappersmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves only as a holder for the static map, so every reader using this class in the same class
 * loader sees the same map instance.
 */
public class __GSDKWrappersMap__ {

    /**
     * Private so no instance can be created; the table is reached only through the class, as in
     * __GSDKWrappersMap__.wrappersMap.get(key).
     */
    private __GSDKWrappersMap__() {}

    /**
     * final ties the field to this single HashMap for good; it does not freeze the contents, which
     * the static block below supplies. Keys and values are plain strings compared with equals and
     * hashCode, so lookups are exact and case-sensitive. No put in this class stores a null value,
     * so a null from get can only mean that the key was never added. HashMap keeps no order, so
     * iterating the map will not follow the order of the put calls.
     */
    public final static Map<String, String> wrappersMap = new HashMap<String, String>();

    static {
        // The static block runs once, during class initialization, and the JVM finishes it before
        // other threads can read wrappersMap through this class, so no reader sees a map
        // half-filled by this block. In every entry the value is its key followed by a colon and a
        // version string. For a key of shape "g:a" the value has shape "g:a:v", so splitting the
        // value on ':' gives three parts where the key gives two, and the third part is the
        // version. The return value of put is ignored, so a repeated key would silently replace
        // the earlier value.
        wrappersMap.put("com.bytedance.android.gsdk.transplanted:bytehook", "com.bytedance.android.gsdk.transplanted:bytehook:1.1.0-7744841a");
        // The key includes the group, so the artifact name monitor here and the same artifact name
        // under another group further down form two distinct keys, and neither replaces the other.
        wrappersMap.put("com.bytedance.applog.gsdk.transplanted:monitor", "com.bytedance.applog.gsdk.transplanted:monitor:5.5.6-rc.57-abtest.1-bugfix-7a174204");
        wrappersMap.put("com.bytedance.article.common.gsdk.transplanted:flipped", "com.bytedance.article.common.gsdk.transplanted:flipped:1.0.4-alpha.0-tiktokT16k-2d0cad1c");
        wrappersMap.put("com.bytedance.bdlocation.gsdk.transplanted:bdlocation", "com.bytedance.bdlocation.gsdk.transplanted:bdlocation:2.10.1-04950b60");
        wrappersMap.put("com.bytedance.bdlocation.gsdk.transplanted:bdlocation_api", "com.bytedance.bdlocation.gsdk.transplanted:bdlocation_api:2.10.1-3c5c3bde");
        wrappersMap.put("com.bytedance.bdlocation.gsdk.transplanted:bdlocation_impl", "com.bytedance.bdlocation.gsdk.transplanted:bdlocation_impl:2.10.1-da4e1ea4");
        wrappersMap.put("com.bytedance.bdturing.gsdk.transplanted:bdturing", "com.bytedance.bdturing.gsdk.transplanted:bdturing:3.2.1.i18n-rc.0-5e0f64ea");
        wrappersMap.put("com.bytedance.bdturing.gsdk.transplanted:setting", "com.bytedance.bdturing.gsdk.transplanted:setting:3.2.1.i18n-rc.0-43b3ec3e");
        // Version strings are free text that can carry extra dotted and hyphenated qualifiers, as
        // this one does. Code that reads the third part of a value must not expect only digits and
        // dots.
        wrappersMap.put("com.bytedance.boringssl.so.gsdk.transplanted:boringssl-so", "com.bytedance.boringssl.so.gsdk.transplanted:boringssl-so:1.3.8-16kb-page-b87f9e37");
        // The keys in this run share one group, but each artifact needs its own put. A lookup
        // matches the whole key and never falls back to a group prefix, so a new artifact in this
        // group is not covered by its neighbours.
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push-i18n", "com.bytedance.common.gsdk.transplanted:push-i18n:3.8.6-d38d5cce");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_3rd_fcm", "com.bytedance.common.gsdk.transplanted:push_3rd_fcm:3.8.6-a29ae183");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_common_lib", "com.bytedance.common.gsdk.transplanted:push_common_lib:3.8.6-da81206a");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_notification", "com.bytedance.common.gsdk.transplanted:push_notification:3.8.6-1bc9575f");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:push_settings_manager", "com.bytedance.common.gsdk.transplanted:push_settings_manager:3.8.6-a07cf70c");
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:redbadge", "com.bytedance.common.gsdk.transplanted:redbadge:3.8.6-d0f487bf");
        // This key spells service_manager with an underscore, while a different group below has
        // service-manager with a hyphen. They are separate keys, so a lookup has to use the exact
        // spelling of the entry it wants.
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:service_manager", "com.bytedance.common.gsdk.transplanted:service_manager:3.8.6-2fd85727");
        // Entries in one group need not share a version: this value's version differs from the
        // rest of its group, because each put states its own complete value.
        wrappersMap.put("com.bytedance.common.gsdk.transplanted:wschannel", "com.bytedance.common.gsdk.transplanted:wschannel:1.4.0-rc.3-5e48490d");
        wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:alog", "com.bytedance.common_business.gsdk.transplanted:alog:2.2.1-rc.8-encryptlite16kb-4aefd919");
        wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:applog-global", "com.bytedance.common_business.gsdk.transplanted:applog-global:2.16.8-cf365f23");
        wrappersMap.put("com.bytedance.common_business.gsdk.transplanted:device_register-global", "com.bytedance.common_business.gsdk.transplanted:device_register-global:2.16.8-fd63b6f5");
        wrappersMap.put("com.bytedance.compression.gsdk.transplanted:zstd", "com.bytedance.compression.gsdk.transplanted:zstd:0.0.13-alpha.3-eaffc89a");
        // Within this group some versions carry an extra dotted qualifier and others do not. The
        // map stores whatever string each put gives and does nothing to keep the versions in a
        // group consistent.
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:commonevent", "com.bytedance.frameworks.apm.gsdk.transplanted:commonevent:5.0.21.0-rc.23-6d579ef3");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:cpu", "com.bytedance.frameworks.apm.gsdk.transplanted:cpu:5.0.21.0.overseas-rc.23-cf334baf");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:disk", "com.bytedance.frameworks.apm.gsdk.transplanted:disk:5.0.21.0.overseas-rc.23-df27db1b");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:fd", "com.bytedance.frameworks.apm.gsdk.transplanted:fd:5.0.21.0.overseas-rc.23-65a81afc");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:foundation", "com.bytedance.frameworks.apm.gsdk.transplanted:foundation:5.0.21.0-rc.23-a88afba6");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:fps", "com.bytedance.frameworks.apm.gsdk.transplanted:fps:5.0.21.0.overseas-rc.23-90975215");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:graphics", "com.bytedance.frameworks.apm.gsdk.transplanted:graphics:5.0.21.0.overseas-rc.23-dbcb83f2");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:hub", "com.bytedance.frameworks.apm.gsdk.transplanted:hub:5.0.21.0.overseas-rc.23-c41424c0");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:launch", "com.bytedance.frameworks.apm.gsdk.transplanted:launch:5.0.21.0.overseas-rc.23-5359e319");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:memory", "com.bytedance.frameworks.apm.gsdk.transplanted:memory:5.0.21.0.overseas-rc.23-094237a4");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:monitor", "com.bytedance.frameworks.apm.gsdk.transplanted:monitor:5.0.21.0-rc.23-386db68a");
        // Hyphens and underscores both appear in artifact names within this group, as in perf-base
        // and perf_block. Keys must match character for character, or get returns null.
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:perf-base", "com.bytedance.frameworks.apm.gsdk.transplanted:perf-base:5.0.21.0.overseas-rc.23-a19f4fff");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:perf_block", "com.bytedance.frameworks.apm.gsdk.transplanted:perf_block:5.0.21.0.overseas-rc.23-33882dc1");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:service", "com.bytedance.frameworks.apm.gsdk.transplanted:service:5.0.21.0-rc.23-1fa41594");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:slardar", "com.bytedance.frameworks.apm.gsdk.transplanted:slardar:5.0.21.0-rc.23-502d4fb4");
        wrappersMap.put("com.bytedance.frameworks.apm.gsdk.transplanted:util", "com.bytedance.frameworks.apm.gsdk.transplanted:util:5.0.21.0-rc.23-fc7fce9a");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:cls", "com.bytedance.frameworks.baselib.gsdk.transplanted:cls:1.0.5-e0f62a47");
        // A key that is a prefix of another, such as the network key and the network-cronet key,
        // is still a separate entry. HashMap compares whole strings, so no prefix matching
        // happens, and the order of these puts does not change any lookup.
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network-cronet", "com.bytedance.frameworks.baselib.gsdk.transplanted:network-cronet:4.1.79.58-gsdk-e2a9ea8f");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network-ok3", "com.bytedance.frameworks.baselib.gsdk.transplanted:network-ok3:4.1.79.58-gsdk-c641d991");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:network", "com.bytedance.frameworks.baselib.gsdk.transplanted:network:4.1.79.58-gsdk-5b97ad24");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:ttnet-gamesdk", "com.bytedance.frameworks.baselib.gsdk.transplanted:ttnet-gamesdk:1.2.3.2-16kb.global.global-common-73419638");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:ttnet", "com.bytedance.frameworks.baselib.gsdk.transplanted:ttnet:4.1.79.58-gsdk-a34d5263");
        wrappersMap.put("com.bytedance.frameworks.baselib.gsdk.transplanted:utility", "com.bytedance.frameworks.baselib.gsdk.transplanted:utility:2.1.14-google-204363ec");
        // The group part of the key decides which entry a lookup hits. This group differs from the
        // one above even where the artifact names look related, so the two can never collide.
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:apm_api", "com.bytedance.frameworks.core.gsdk.transplanted:apm_api:5.0.27-rc.2-6331a16e");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:cloudmessage-no-op", "com.bytedance.frameworks.core.gsdk.transplanted:cloudmessage-no-op:5.0.21.0-rc.23-c0f4100a");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:commonmonitor", "com.bytedance.frameworks.core.gsdk.transplanted:commonmonitor:5.0.21.0.overseas-rc.23-37f8982f");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:encrypt", "com.bytedance.frameworks.core.gsdk.transplanted:encrypt:1.3.0-rc.12-b5931c48");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_collector", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_collector:5.0.21.0-rc.23-71f8d8be");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_core", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_core:5.0.21.0-rc.23-ade75f06");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_legacy", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_legacy:5.0.21.0-rc.23-743b88f8");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_perf", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_perf:5.0.21.0.overseas-rc.23-3f6944cb");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:monitor_util", "com.bytedance.frameworks.core.gsdk.transplanted:monitor_util:5.0.21.0-rc.23-daa869e9");
        // Each key in the long npth_ run below maps on its own. Adding, removing or changing one
        // entry affects only lookups for that exact key and leaves its neighbours untouched.
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth", "com.bytedance.frameworks.core.gsdk.transplanted:npth:4.2.1.oversea-rc.38-g-7e537829");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_alog", "com.bytedance.frameworks.core.gsdk.transplanted:npth_alog:2.0.0-1a79c738");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_androidx_fragment_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_androidx_fragment_track:0.0.1-4ffe7de4");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_api", "com.bytedance.frameworks.core.gsdk.transplanted:npth_api:1.0.1-rc.19-910a49f5");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_apm", "com.bytedance.frameworks.core.gsdk.transplanted:npth_apm:5.0.21.0-rc.23-6acc14fb");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_applog", "com.bytedance.frameworks.core.gsdk.transplanted:npth_applog:0.0.1-0295d746");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_bt", "com.bytedance.frameworks.core.gsdk.transplanted:npth_bt:1.0.5-rc.0-58a7be68");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_core", "com.bytedance.frameworks.core.gsdk.transplanted:npth_core:4.2.1.oversea-rc.38-g-3e05bb02");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_dl", "com.bytedance.frameworks.core.gsdk.transplanted:npth_dl:1.1.14-c02fce74");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_dumper", "com.bytedance.frameworks.core.gsdk.transplanted:npth_dumper:4.2.1.overseaNoasanInner-rc.38-g-3cc59157");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_fd_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_fd_track:0.0.1-rc.28-4c0dd1a6");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_fp_unw", "com.bytedance.frameworks.core.gsdk.transplanted:npth_fp_unw:0.0.3-rc.2-5fa31c13");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_gwp_asan", "com.bytedance.frameworks.core.gsdk.transplanted:npth_gwp_asan:1.1.1-rc.23-fe7fe4e4");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_heap_track", "com.bytedance.frameworks.core.gsdk.transplanted:npth_heap_track:1.1.1-rc.48-09577fc0");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_mira", "com.bytedance.frameworks.core.gsdk.transplanted:npth_mira:1.0.1-rc.2-ttp-ba4b7cd8");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_morpheus", "com.bytedance.frameworks.core.gsdk.transplanted:npth_morpheus:1.0.2-rc.2-ttp-a9711ec3");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_ref_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:npth_ref_monitor:0.0.3-rc.10-ef038a63");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_repair", "com.bytedance.frameworks.core.gsdk.transplanted:npth_repair:0.0.3-rc.14-428604c5");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_unw", "com.bytedance.frameworks.core.gsdk.transplanted:npth_unw:0.0.2-rc.22-75343d65");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_unwind", "com.bytedance.frameworks.core.gsdk.transplanted:npth_unwind:0.0.2-rc.30-481556e6");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:npth_vm_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:npth_vm_monitor:0.0.1-rc.26-3a85b3b8");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:profiler", "com.bytedance.frameworks.core.gsdk.transplanted:profiler:0.0.11.10-e4eb9263");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:sdk_monitor", "com.bytedance.frameworks.core.gsdk.transplanted:sdk_monitor:2.0.39-c27731e1");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:smartrouter-for-gsdk", "com.bytedance.frameworks.core.gsdk.transplanted:smartrouter-for-gsdk:1.0.0-alpha0-de0c826e");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:tt-applog-middleware", "com.bytedance.frameworks.core.gsdk.transplanted:tt-applog-middleware:0.0.5-da88a135");
        wrappersMap.put("com.bytedance.frameworks.core.gsdk.transplanted:tt-middleware", "com.bytedance.frameworks.core.gsdk.transplanted:tt-middleware:1.0.1-rc.3-c4ae9a9b");
        wrappersMap.put("com.bytedance.frameworks.gsdk.transplanted:gpm", "com.bytedance.frameworks.gsdk.transplanted:gpm:1.4.7-49077b82");
        // In this run one entry, animated-webp, carries a version that differs from the others.
        // Values stay per key even where a group mostly agrees.
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:animated-base", "com.bytedance.fresco.gsdk.transplanted:animated-base:1.13.82.7-tiktok-15-2fdb72fc");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:animated-gif", "com.bytedance.fresco.gsdk.transplanted:animated-gif:1.13.82.7-tiktok-15-21ab55cd");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:animated-webp", "com.bytedance.fresco.gsdk.transplanted:animated-webp:1.13.34.7-d9b3e79d");
        // Capitalised artifact names like this one are stored as written. String.equals and
        // hashCode are case-sensitive, so a lookup with the lowercase animateddrawable would
        // return null.
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:AnimatedDrawable", "com.bytedance.fresco.gsdk.transplanted:AnimatedDrawable:1.13.82.7-tiktok-15-0da94bdb");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:drawee", "com.bytedance.fresco.gsdk.transplanted:drawee:1.13.82.7-tiktok-15-386fd6be");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:fbcore", "com.bytedance.fresco.gsdk.transplanted:fbcore:1.13.82.7-tiktok-15-e62306de");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:fresco", "com.bytedance.fresco.gsdk.transplanted:fresco:1.13.82.7-tiktok-15-b40aa407");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:imagepipeline-base", "com.bytedance.fresco.gsdk.transplanted:imagepipeline-base:1.13.82.7-tiktok-15-03b07431");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:imagepipeline-okhttp3", "com.bytedance.fresco.gsdk.transplanted:imagepipeline-okhttp3:1.13.82.7-tiktok-15-9ef6bb45");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:imagepipeline", "com.bytedance.fresco.gsdk.transplanted:imagepipeline:1.13.82.7-tiktok-15-ffb90a04");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:nativeimagefilters", "com.bytedance.fresco.gsdk.transplanted:nativeimagefilters:1.13.82.7-tiktok-15-a32b01f2");
        wrappersMap.put("com.bytedance.fresco.gsdk.transplanted:webpsupport", "com.bytedance.fresco.gsdk.transplanted:webpsupport:1.13.82.7-tiktok-15-f9be8fa2");
        // The entries in this run share the same version text up to the final hyphen, but each one
        // has a different final segment. The values therefore cannot be rebuilt from one shared
        // version string; each has to be listed in full.
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:core_bridge", "com.bytedance.gmvideoplayer.gsdk.transplanted:core_bridge:0.0.2-alpha.68-bc36c99f");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:core_common", "com.bytedance.gmvideoplayer.gsdk.transplanted:core_common:0.0.2-alpha.68-c2b6dbcc");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:core_impl", "com.bytedance.gmvideoplayer.gsdk.transplanted:core_impl:0.0.2-alpha.68-5da9f446");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:core_impl_native", "com.bytedance.gmvideoplayer.gsdk.transplanted:core_impl_native:0.0.2-alpha.68-9d59b034");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:player_base", "com.bytedance.gmvideoplayer.gsdk.transplanted:player_base:0.0.2-alpha.68-a919eac3");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:player_multiprocess", "com.bytedance.gmvideoplayer.gsdk.transplanted:player_multiprocess:0.0.2-alpha.68-f61eedd4");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:player_ttplayer", "com.bytedance.gmvideoplayer.gsdk.transplanted:player_ttplayer:0.0.2-alpha.68-2acced92");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:render_base", "com.bytedance.gmvideoplayer.gsdk.transplanted:render_base:0.0.2-alpha.68-3a4df066");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:render_opengl", "com.bytedance.gmvideoplayer.gsdk.transplanted:render_opengl:0.0.2-alpha.68-4b4e6b24");
        wrappersMap.put("com.bytedance.gmvideoplayer.gsdk.transplanted:render_vulkan", "com.bytedance.gmvideoplayer.gsdk.transplanted:render_vulkan:0.0.2-alpha.68-a8a454c8");
        // This group repeats a segment, and it is kept exactly as written. A key built without the
        // repeat would not match and would return null.
        wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy", "com.bytedance.gsdk.gsdk.transplanted:luffy:1.0.1-alpha.7-de83b961");
        wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy_db", "com.bytedance.gsdk.gsdk.transplanted:luffy_db:1.0.1-alpha.6-9d7571b2");
        wrappersMap.put("com.bytedance.gsdk.gsdk.transplanted:luffy_extensions", "com.bytedance.gsdk.gsdk.transplanted:luffy_extensions:1.0.1-alpha.5-a76ee02e");
        // Here the group is one segment shorter than in the entries above, so these keys cannot
        // clash with those even where artifact names overlap.
        wrappersMap.put("com.bytedance.gsdk.transplanted:falconx", "com.bytedance.gsdk.transplanted:falconx:5.2.6-16k_page-1709f038");
        wrappersMap.put("com.bytedance.gsdk.transplanted:geckox", "com.bytedance.gsdk.transplanted:geckox:2.3.1-rc.1-16kb-8d0f73fa");
        wrappersMap.put("com.bytedance.gsdk.transplanted:libbytevc1dec", "com.bytedance.gsdk.transplanted:libbytevc1dec:2.4.1-16KB-950bdeb6");
        wrappersMap.put("com.bytedance.gsdk.transplanted:shadowhook", "com.bytedance.gsdk.transplanted:shadowhook:1.1.1-1ff9a7b7");
        wrappersMap.put("com.bytedance.ies.modulize_rule.gsdk.transplanted:api_rule", "com.bytedance.ies.modulize_rule.gsdk.transplanted:api_rule:0.0.11-t-a4f45021");
        wrappersMap.put("com.bytedance.ies.social.base.gsdk.transplanted:downloader", "com.bytedance.ies.social.base.gsdk.transplanted:downloader:1.3.5.8-alpha.26-065fb53d");
        wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:framework-spi", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:framework-spi:3.0.0.10-alpha.44-tiktok-27801c7e");
        wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:opensdk-oversea-internal", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:opensdk-oversea-internal:0.2.0.8-85542ad4");
        wrappersMap.put("com.bytedance.ies.ugc.aweme.gsdk.transplanted:watson_stat", "com.bytedance.ies.ugc.aweme.gsdk.transplanted:watson_stat:0.0.1-alpha.13-66f2c52b");
        wrappersMap.put("com.bytedance.internal.ttgame.gsdk.transplanted:gsdk_gecko", "com.bytedance.internal.ttgame.gsdk.transplanted:gsdk_gecko:1.1.1-alpha.7-b1d346bd");
        wrappersMap.put("com.bytedance.internal.ttgame.gsdk.transplanted:gsdk_sync", "com.bytedance.internal.ttgame.gsdk.transplanted:gsdk_sync:1.0.2-alpha.0-a1c97af6");
        wrappersMap.put("com.bytedance.internal.ttgame.gsdk.transplanted:react-native-gesture-handler", "com.bytedance.internal.ttgame.gsdk.transplanted:react-native-gesture-handler:1.6.1-c2da73f1");
        wrappersMap.put("com.bytedance.internal.ttgame.gsdk.transplanted:react-native-video", "com.bytedance.internal.ttgame.gsdk.transplanted:react-native-video:5.2.1-02ff8e6c");
        wrappersMap.put("com.bytedance.internal.ttgame.rn.gsdk.transplanted:bytern-hermes", "com.bytedance.internal.ttgame.rn.gsdk.transplanted:bytern-hermes:1.0.2-release-ddba17b0");
        // Mixed case inside an artifact name, as here, is part of the key. Code that builds keys
        // must keep the case, not normalise it.
        wrappersMap.put("com.bytedance.internal.ttgame.rn.gsdk.transplanted:bytern-ReactNativeSdk", "com.bytedance.internal.ttgame.rn.gsdk.transplanted:bytern-ReactNativeSdk:3.22.0-alpha.27-test-46825e09");
        wrappersMap.put("com.bytedance.keva.gsdk.transplanted:keva", "com.bytedance.keva.gsdk.transplanted:keva:1.6.6.SHARED.CXXAPI-alpha.77-tiktok-9537b43e");
        wrappersMap.put("com.bytedance.librarian.gsdk.transplanted:librarian", "com.bytedance.librarian.gsdk.transplanted:librarian:0.2.2-ee537150");
        wrappersMap.put("com.bytedance.mobileai.gsdk.transplanted:har-service", "com.bytedance.mobileai.gsdk.transplanted:har-service:0.1.0-rc.17-6c1ebb43");
        // Both this key and the next begin with the same artifact text. Because matching is on the
        // whole string, the -ext key and the plain key each return only their own value.
        wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:service-manager-ext", "com.bytedance.news.common.gsdk.transplanted:service-manager-ext:1.0.9-83d49cee");
        wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:service-manager", "com.bytedance.news.common.gsdk.transplanted:service-manager:1.0.9-1efb8773");
        wrappersMap.put("com.bytedance.news.common.gsdk.transplanted:settings-manager-v2", "com.bytedance.news.common.gsdk.transplanted:settings-manager-v2:2.10.10-uidSensitive-44c17153");
        wrappersMap.put("com.bytedance.permissions.gsdk.transplanted:permissions", "com.bytedance.permissions.gsdk.transplanted:permissions:0.0.1-alpha.1-9b9d72de");
        // The payment-related run that starts here mixes different version lines within one group.
        // Each value is still taken verbatim from its own put.
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:iap_game", "com.bytedance.pipo.gsdk.transplanted:iap_game:1.0.3-rc.8-c5fdfd2b");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:iap_solution_general", "com.bytedance.pipo.gsdk.transplanted:iap_solution_general:2.5.1-daa7194c");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipocore", "com.bytedance.pipo.gsdk.transplanted:pipocore:0.0.3-alpha.2-game-72eb5c5c");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_iap", "com.bytedance.pipo.gsdk.transplanted:pipo_iap:2.5.1-23e263ec");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_iap_3rd_google", "com.bytedance.pipo.gsdk.transplanted:pipo_iap_3rd_google:2.5.1-c4a78395");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_iap_common_ability", "com.bytedance.pipo.gsdk.transplanted:pipo_iap_common_ability:2.5.1-b72540ea");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_payment_common_ability", "com.bytedance.pipo.gsdk.transplanted:pipo_payment_common_ability:2.5.1-6f2f8b55");
        wrappersMap.put("com.bytedance.pipo.gsdk.transplanted:pipo_payment_service_manager", "com.bytedance.pipo.gsdk.transplanted:pipo_payment_service_manager:2.5.1-6dfb32da");
        wrappersMap.put("com.bytedance.platform.gsdk.transplanted:godzilla-lib", "com.bytedance.platform.gsdk.transplanted:godzilla-lib:3.0.3-rc.50-yz-a22133bb");
        wrappersMap.put("com.bytedance.platform.gsdk.transplanted:thread", "com.bytedance.platform.gsdk.transplanted:thread:1.0.20-8a8f6415");
        // Most of the account group shares one version prefix, but several platform_ entries below
        // carry different ones. That is possible only because the map holds a complete string per
        // key.
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-adapter", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-adapter:0.5.4-82259dd1");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-bus", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-bus:0.5.4-67987236");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-common-biz", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-common-biz:0.5.4-da054522");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-core", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-core:0.5.4-90a6ecd5");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-extra-biz", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-extra-biz:0.5.4-a39309e8");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-special", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-special:0.5.4-91778b75");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account-sdk-third-party", "com.bytedance.sdk.account.gsdk.transplanted:account-sdk-third-party:0.5.4-938c4615");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:account_platform", "com.bytedance.sdk.account.gsdk.transplanted:account_platform:0.5.4-7a443fa6");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_app_auth", "com.bytedance.sdk.account.gsdk.transplanted:platform_app_auth:0.0.1.1-402bb971");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_facebook", "com.bytedance.sdk.account.gsdk.transplanted:platform_facebook:0.0.1.9-84e095fd");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_google", "com.bytedance.sdk.account.gsdk.transplanted:platform_google:0.5.4-eb942540");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_line", "com.bytedance.sdk.account.gsdk.transplanted:platform_line:0.0.1.1-04bf5381");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:platform_twitter", "com.bytedance.sdk.account.gsdk.transplanted:platform_twitter:0.0.1.3-05965c1e");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:tt-token-sdk", "com.bytedance.sdk.account.gsdk.transplanted:tt-token-sdk:0.5.4-ba8f37a4");
        wrappersMap.put("com.bytedance.sdk.account.gsdk.transplanted:ug_sdk_bus", "com.bytedance.sdk.account.gsdk.transplanted:ug_sdk_bus:0.0.3-rc.4-7b76f5c4");
        wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:authbridge", "com.bytedance.sdk.bridge.gsdk.transplanted:authbridge:2.3.0-16012b28");
        wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:authjsbridge", "com.bytedance.sdk.bridge.gsdk.transplanted:authjsbridge:2.3.0-e14b9705");
        wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:bridge", "com.bytedance.sdk.bridge.gsdk.transplanted:bridge:2.3.0-7ce27189");
        wrappersMap.put("com.bytedance.sdk.bridge.gsdk.transplanted:jsbridge", "com.bytedance.sdk.bridge.gsdk.transplanted:jsbridge:2.3.0-b01c9a98");
        // Artifact names can be long and can mix case, as in this run. Because keys are compared
        // exactly, a lookup must reproduce them without trimming or case changes.
        wrappersMap.put("com.bytedance.sec.gsdk.transplanted:gameprotect-i18nBusiness", "com.bytedance.sec.gsdk.transplanted:gameprotect-i18nBusiness:2.5.1-33f8bd5f");
        wrappersMap.put("com.bytedance.sec.gsdk.transplanted:pipo-sec-i18n", "com.bytedance.sec.gsdk.transplanted:pipo-sec-i18n:3.0.0-7f82ebe6");
        wrappersMap.put("com.bytedance.sec.gsdk.transplanted:tpssdk-client-android-java-ttgame", "com.bytedance.sec.gsdk.transplanted:tpssdk-client-android-java-ttgame:3.1.1-rc1-2a549dcc");
        wrappersMap.put("com.bytedance.sliver.gsdk.transplanted:library", "com.bytedance.sliver.gsdk.transplanted:library:1.0.17-alpha.17-tt-8daf478f");
        wrappersMap.put("com.bytedance.speech_sdks.gsdk.transplanted:speechengine_asr", "com.bytedance.speech_sdks.gsdk.transplanted:speechengine_asr:1.0.44-rc.0-3189b945");
        wrappersMap.put("com.bytedance.sync.gsdk.transplanted:sync", "com.bytedance.sync.gsdk.transplanted:sync:1.0.2-rc.5-daa72608");
        wrappersMap.put("com.bytedance.sysoptimizer.gsdk.transplanted:optimizer", "com.bytedance.sysoptimizer.gsdk.transplanted:optimizer:2.1.8.noasan-alpha.565-367b205c");
        wrappersMap.put("com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2-adapter-rxjava2", "com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2-adapter-rxjava2:1.0.0-0e7b9f26");
        wrappersMap.put("com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2", "com.bytedance.thirdparty.gsdk.transplanted:ss-retrofit2:4.1.79.58-gsdk-3433109c");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:hidden_watermark", "com.bytedance.ug.sdk.gsdk.transplanted:hidden_watermark:2.0.0-alpha.1-bcc36a34");
        // Another mixed-case artifact name; as with the others, only the exact spelling finds this
        // entry.
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:PangolinSDK-double", "com.bytedance.ug.sdk.gsdk.transplanted:PangolinSDK-double:0.0.0.2-alpha.4-e18c0a82");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:praise_dialog_sdk_android", "com.bytedance.ug.sdk.gsdk.transplanted:praise_dialog_sdk_android:1.3.1-d501707a");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-base", "com.bytedance.ug.sdk.gsdk.transplanted:share-base:2.4.1-rc.35-gsdk-12ebf360");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-facebook", "com.bytedance.ug.sdk.gsdk.transplanted:share-facebook:2.4.1-rc.35-gsdk-249550bf");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-image-token", "com.bytedance.ug.sdk.gsdk.transplanted:share-image-token:2.4.1-rc.35-gsdk-11cc1c24");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-instagram", "com.bytedance.ug.sdk.gsdk.transplanted:share-instagram:2.4.1-rc.35-gsdk-fbdb6dab");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-kakao", "com.bytedance.ug.sdk.gsdk.transplanted:share-kakao:2.4.1-rc.35-gsdk-b5adde4a");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-line", "com.bytedance.ug.sdk.gsdk.transplanted:share-line:2.4.1-rc.35-gsdk-cb480b7c");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-messenger", "com.bytedance.ug.sdk.gsdk.transplanted:share-messenger:2.4.1-rc.35-gsdk-920316a2");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-tiktok", "com.bytedance.ug.sdk.gsdk.transplanted:share-tiktok:2.4.1-rc.35-gsdk-db8a2541");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-twitter", "com.bytedance.ug.sdk.gsdk.transplanted:share-twitter:2.4.1-rc.35-gsdk-0451b304");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-ui", "com.bytedance.ug.sdk.gsdk.transplanted:share-ui:2.4.1-rc.35-gsdk-a57747c2");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-vk", "com.bytedance.ug.sdk.gsdk.transplanted:share-vk:2.4.1-rc.35-gsdk-c37cea44");
        wrappersMap.put("com.bytedance.ug.sdk.gsdk.transplanted:share-whatsapp", "com.bytedance.ug.sdk.gsdk.transplanted:share-whatsapp:2.4.1-rc.35-gsdk-978e397b");
        // These two entries in the same group carry different versions, even though their artifact
        // names differ only after the last hyphen.
        wrappersMap.put("com.bytedance.vcloud.gsdk.transplanted:preload-api", "com.bytedance.vcloud.gsdk.transplanted:preload-api:3.232.1-bdcd246d");
        wrappersMap.put("com.bytedance.vcloud.gsdk.transplanted:preload-native", "com.bytedance.vcloud.gsdk.transplanted:preload-native:3.232.6-562fb7a9");
        wrappersMap.put("com.bytedance.vcloud.gsdk.transplanted:vctrace-api", "com.bytedance.vcloud.gsdk.transplanted:vctrace-api:0.0.1-be169635");
        wrappersMap.put("com.bytedance.vodsetting.gsdk.transplanted:vodsetting", "com.bytedance.vodsetting.gsdk.transplanted:vodsetting:2.1.0-b4e846eb");
        // The put calls do not follow one overall alphabetical order: this group is placed after
        // the longer run above. HashMap ignores insertion order, so a new entry can go anywhere in
        // the block without changing any lookup.
        wrappersMap.put("com.alvabex.common.gsdk.transplanted:touchtileimageview", "com.alvabex.common.gsdk.transplanted:touchtileimageview:10.0.0.1-alpha.1-3f3f49ea");
        wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk", "com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk:33.6.0.2-f0ed42df");
        wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk_api", "com.ss.android.ugc.aweme.gsdk.transplanted:pns_consent_sdk_api:33.6.0.2-af07e6c2");
        wrappersMap.put("com.ss.android.ugc.aweme.gsdk.transplanted:thor", "com.ss.android.ugc.aweme.gsdk.transplanted:thor:1.0.7-80530949");
        // A capitalised artifact name again, matched case-sensitively like the other mixed-case
        // keys.
        wrappersMap.put("com.ss.android.ugc.quota.gsdk.transplanted:BDNetworkTag", "com.ss.android.ugc.quota.gsdk.transplanted:BDNetworkTag:0.0.1-alpha.2-support-73201d39");
        wrappersMap.put("com.ss.mediakit.gsdk.transplanted:libvcn", "com.ss.mediakit.gsdk.transplanted:libvcn:5.7.1-ca655399");
        wrappersMap.put("com.ss.mediakit.gsdk.transplanted:medialoader", "com.ss.mediakit.gsdk.transplanted:medialoader:1.1.232.74-89dd3afa");
        wrappersMap.put("com.ss.mediakit.gsdk.transplanted:medialoaderv2", "com.ss.mediakit.gsdk.transplanted:medialoaderv2:2.1.232.3-common-240d5304");
        // The noSo spelling is part of the key exactly as written, with its capital S.
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:abrmodule-noSo", "com.ss.ttm.gsdk.transplanted:abrmodule-noSo:2.80.0-9fa7cd98");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:networkpredictapi", "com.ss.ttm.gsdk.transplanted:networkpredictapi:1.6.2-eb5819aa");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:player", "com.ss.ttm.gsdk.transplanted:player:2.10.232.180-43491bb0");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:texturerender", "com.ss.ttm.gsdk.transplanted:texturerender:3.232.3-a00d095e");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:ttffmpeg", "com.ss.ttm.gsdk.transplanted:ttffmpeg:1.1.232.20-net3-6923aaf5");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:ttuploader", "com.ss.ttm.gsdk.transplanted:ttuploader:1.7.61.17-static-gsdk-53b5b4fd");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:ttvideodecode", "com.ss.ttm.gsdk.transplanted:ttvideodecode:0.2.3-6a2c5399");
        // A key that only adds a -core suffix to another is a separate entry, just as the next key
        // is; each get returns the value paired with that exact string.
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:ttvideoengine-core", "com.ss.ttm.gsdk.transplanted:ttvideoengine-core:1.10.232.1-a031452a");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:ttvideoengine", "com.ss.ttm.gsdk.transplanted:ttvideoengine:1.10.232.1-2f6d7343");
        wrappersMap.put("com.ss.ttm.gsdk.transplanted:vcbasekit", "com.ss.ttm.gsdk.transplanted:vcbasekit:1.26.0-4c3021e3");
        // The last two keys differ only by a -so suffix and are looked up independently. The block
        // ends with no check on the keys, so a misspelt key here would not raise an error; it
        // would simply never be found.
        wrappersMap.put("org.chromium.net.gsdk.transplanted:cronet-so", "org.chromium.net.gsdk.transplanted:cronet-so:4.1.79.58-gsdk-52dffd71");
        wrappersMap.put("org.chromium.net.gsdk.transplanted:cronet", "org.chromium.net.gsdk.transplanted:cronet:4.1.79.58-gsdk-2b236b92");
    }

}
