/*
 * Replacement server: uploads. Each uploaded file is kept and served back at the address that
 * the answer gives; several files answer their addresses joined by commas.
 */
package jiazheng.server;

public class FileApi {

    static void register(StubServer server) {
        server.route("zixunapi/uploadImg", new Route() {
            @Override
            public Object handle(Req req) {
                req.user();
                if (req.files.isEmpty()) throw new ApiError("请选择文件");
                StringBuilder urls = new StringBuilder();
                for (String url : req.saveFiles()) {
                    urls.append(urls.length() == 0 ? "" : ",").append(url);
                }
                return urls.toString();
            }
        });
    }
}
