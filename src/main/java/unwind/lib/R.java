package unwind.lib;

public final class R {
    private R() {}
}
