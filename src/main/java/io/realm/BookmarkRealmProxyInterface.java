package io.realm;

/**
 * a and c write and read episodeId; b and d write and read time, as BookmarkRealmProxy implements
 * them.
 */
public interface BookmarkRealmProxyInterface {
    public void a(long value);
    public void b(long value);
    public long c();
    public long d();
}
