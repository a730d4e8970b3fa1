/*
 * Replacement server: the answer to one path of the app's API. The returned value becomes "res":
 * a text as it is, anything else as JSON.
 */
package jiazheng.server;

public interface Route {
    Object handle(Req req);
}
