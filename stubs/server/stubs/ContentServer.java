/*
 * Each request has its query split into a map, with values URL-decoded and pairs lacking a key or
 * '=' dropped, and then goes to answer. A non-null answer is sent as HTML for paths ending in
 * /content and as JSON otherwise. A null answer makes the last path segment a file name looked up
 * in pic/, which is sent as PNG, or else the reply is a 404. The data file is parsed once in start
 * and shared by every request.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 内容服务器的小型可用替身：应用原来的内容服务器已无从获得，这里按 data.json 现算每个回答
 * （文章、分类列表、搜索、卡牌、新数量、手册、首页图片、猜你想要），并提供 pic/ 下的图片。
 * 只监听 127.0.0.1；应用通过 JVM 的 http.proxyHost/http.proxyPort 访问它，收到的是带任意主机名的
 * 绝对地址，所以只按路径分派。单独运行：java stubs.ContentServer 端口 数据文件
 */
public class ContentServer {
	private static final Gson gson=new GsonBuilder().disableHtmlEscaping().create();

	public static void main(String[] args) throws IOException {
		HttpServer server=start(args.length>0?Integer.parseInt(args[0]):8080, new File(args.length>1?args[1]:"stubs/server/data.json"));
		System.out.println("ContentServer: http://127.0.0.1:"+server.getAddress().getPort()+"/api/");
	}

	/** port 为 0 时任选空闲端口；图片取自数据文件旁的 pic/ 目录 */
	public static HttpServer start(int port, File dataFile) throws IOException {
		JsonObject data;
		try (Reader r=Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
			data=JsonParser.parseReader(r).getAsJsonObject();
		}
		File picDir=new File(dataFile.getAbsoluteFile().getParentFile(), "pic");
		HttpServer server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex, data, picDir);
			} finally {
				ex.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(HttpExchange ex, JsonObject data, File picDir) throws IOException {
		String path=ex.getRequestURI().getPath();
		Map<String, String> q=new HashMap<String, String>();
		String raw=ex.getRequestURI().getRawQuery();
		if(raw!=null)
			for(String kv : raw.split("&")) {
				int i=kv.indexOf('=');
				if(i>0)
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i+1), StandardCharsets.UTF_8));
			}
		String body=answer(path, q, data);
		if(body!=null) {
			send(ex, path.endsWith("/content")?"text/html; charset=utf-8":"application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			return;
		}
		File f=new File(picDir, path.substring(path.lastIndexOf('/')+1));
		if(f.isFile())
			send(ex, "image/png", Files.readAllBytes(f.toPath()));
		else
			ex.sendResponseHeaders(404, -1);
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out=ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** 按路径和参数从数据算出回答；null 表示没有这样的内容 */
	static String answer(String path, Map<String, String> q, JsonObject data) {
		JsonObject categories=data.getAsJsonObject("categories");
		switch (path) {
		case "/api/content": {
			String id=q.getOrDefault("id", "");
			String content=null;
			if(id.equals("618")) {
				// 精品推荐：每个应用 <a href="图"><img src="图"></a>&nbsp;说明<a href="下载">下载</a>，BoutiqueAsyncTasck.devideContent 据此切分
				StringBuilder sb=new StringBuilder();
				for(JsonElement e : data.getAsJsonArray("apps")) {
					JsonObject app=e.getAsJsonObject();
					String pic=str(app, "picture");
					sb.append("<a href=\"").append(pic).append("\"><img src=\"").append(pic).append("\"></a>&nbsp;")
							.append(str(app, "text")).append("<a href=\"").append(str(app, "download")).append("\">下载</a>");
				}
				content=sb.toString();
			} else {
				for(String c : categories.keySet())
					for(JsonElement e : categories.getAsJsonObject(c).getAsJsonArray("articles"))
						if(str(e.getAsJsonObject(), "id").equals(id))
							content=str(e.getAsJsonObject(), "content");
			}
			// 正文里的 " 写成 \"（与 JSON 字符串里的写法相同）
			return content==null?null:content.replace("\"", "\\\"");
		}
		case "/api/list": {
			JsonObject category=categories.getAsJsonObject(q.getOrDefault("id", ""));
			if(category==null)
				return null;
			JsonArray list=new JsonArray();
			for(JsonElement e : category.getAsJsonArray("articles"))
				list.add(pick(e.getAsJsonObject(), "title", "content"));
			return gson.toJson(list);
		}
		case "/api/search": {
			String word=q.getOrDefault("word", "");
			JsonArray list=new JsonArray();
			for(String c : categories.keySet())
				for(JsonElement e : categories.getAsJsonObject(c).getAsJsonArray("articles"))
					if(str(e.getAsJsonObject(), "title").contains(word))
						list.add(pick(e.getAsJsonObject(), "id", "title"));
			JsonObject inner=new JsonObject();
			inner.add("list", list);
			JsonObject result=new JsonObject();
			result.add("data", inner);
			return gson.toJson(result);
		}
		case "/api/card": {
			// 每个非空条件都要满足：职业、种类编号、稀有度、标题或技能含有的文字
			String zhiye=q.getOrDefault("zhiye", ""), zhonglei=q.getOrDefault("zhonglei", "");
			String xyd=q.getOrDefault("xyd", ""), text=q.getOrDefault("text", "");
			JsonArray list=new JsonArray();
			for(JsonElement e : data.getAsJsonArray("cards")) {
				JsonObject card=e.getAsJsonObject();
				if((zhiye.isEmpty()||str(card, "zy").equals(zhiye))
						&&(zhonglei.isEmpty()||str(card, "typeid").equals(zhonglei))
						&&(xyd.isEmpty()||str(card, "xyd").equals(xyd))
						&&(text.isEmpty()||str(card, "title").contains(text)||str(card, "text").contains(text)))
					list.add(card);
			}
			return gson.toJson(list);
		}
		case "/api/newcount": {
			JsonArray list=new JsonArray();
			for(String id : q.getOrDefault("ids", "").split(",")) {
				JsonObject category=categories.getAsJsonObject(id.trim());
				JsonObject count=new JsonObject();
				count.addProperty("count", String.valueOf(category==null?0:category.getAsJsonArray("articles").size()));
				list.add(count);
			}
			return gson.toJson(list);
		}
		case "/api/handbook": {
			JsonArray list=data.getAsJsonObject("handbooks").getAsJsonArray(q.getOrDefault("id", ""));
			return list==null?null:gson.toJson(list);
		}
		case "/api/picture": {
			JsonObject result=new JsonObject();
			result.add("list", data.getAsJsonArray("pictures"));
			return gson.toJson(result);
		}
		case "/api/guesswant": {
			JsonArray list=new JsonArray();
			for(JsonElement e : data.getAsJsonArray("apps")) {
				JsonObject app=new JsonObject();
				app.addProperty("title", str(e.getAsJsonObject(), "name"));
				app.addProperty("content", str(e.getAsJsonObject(), "download"));
				list.add(app);
			}
			return gson.toJson(list);
		}
		default:
			return null;
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key)?o.get(key).getAsString():"";
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r=new JsonObject();
		for(String k : keys)
			r.addProperty(k, str(o, k));
		return r;
	}
}
