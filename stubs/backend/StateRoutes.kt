/*
 * Stand-in backend: states (posts) with their authors, likes, comments and replies; follows
 * (v1/follow/do toggles); the feed's banners; reports of users; the signed-in user's profile.
 */
package backend

/**
 * Builds an in-memory post store seeded with sixty posts and registers the feed, comment, follow,
 * banner, report and profile handlers. Posts and comments draw their ids from one shared counter,
 * lastId. Feeds are paged newest first, following the order posts were inserted. It looks up
 * Core's state when installed, so installCoreRoutes has to run first. Following is a toggle:
 * following an already followed user removes the follow.
 */
class Post(val id: Int, val userId: Int, val content: String, val likes: MutableSet<Int> = HashSet()) {
    val comments = mutableListOf<Comment>()
}

/** A comment; a reply has the id of the comment it answers as [pid] (0 for none). */
class Comment(val id: Int, val userId: Int, val content: String, val pid: Int)

class Report(val userId: Int, val reportUserId: Int, val type: String, val content: String, val images: List<String>)

class States {
    /** By id, oldest first. */
    val posts = LinkedHashMap<Int, Post>()
    /** Follower to followed. */
    val follows = HashSet<Pair<Int, Int>>()
    val banners = mutableListOf<Map<String, String>>()
    val reports = mutableListOf<Report>()
    var lastId = 0

    fun post(id: Int): Post = posts[id] ?: throw Refused(100019, "该动态已被删除")
}

fun installStateRoutes(b: Backend) {
    val s = b.keep(States())
    val core = b.state<Core>()
    val authors = listOf(10002, 10003, 10002, 10003, 10001)
    for (i in 1..60) {
        val post = Post(++s.lastId, authors[i % 5], "动态 $i", (10001..10000 + i % 4).toHashSet())
        s.posts[post.id] = post
    }
    s.posts.values.last().comments += Comment(++s.lastId, 10002, "写得真好", 0)
    s.banners += mapOf("image" to b.putFile("banner_1.png", PIXEL_PNG), "url" to "https://example.com/activity")

    fun json(p: Post) = mapOf(
        "id" to p.id, "userId" to p.userId, "nickname" to core.user(p.userId).nickname, "content" to p.content,
        "likeNum" to p.likes.size, "commentNum" to p.comments.size,
    )
    /** Newest first, page [pageNo] (1-based) of [pageSize]. */
    fun page(call: Call, posts: Collection<Post>): Map<String, Any> {
        val size = call.int("pageSize", 20).coerceAtLeast(1)
        val from = (call.int("pageNo", 1) - 1) * size
        return mapOf("totalPages" to (posts.size + size - 1) / size, "list" to posts.reversed().drop(from).take(size).map(::json))
    }

    b.route("/v1/person/news/list") { c -> page(c, s.posts.values) }
    b.route("/v1/person/news/mine/list") { c -> page(c, s.posts.values.filter { it.userId == c.userId }) }
    // The app sends the user whose states it wants as userId.
    b.route("/v1/person/news/other/list") { c -> page(c, s.posts.values.filter { it.userId == core.user(c.userId).userId }) }
    b.route("/v1/person/news/follow/list") { c -> page(c, s.posts.values.filter { (c.userId to it.userId) in s.follows }) }
    b.route("/v1/person/news/detail") { c -> json(s.post(c.int("id"))) }
    b.route("/v1/person/news/comment") { c ->
        val post = s.post(c.int("id"))
        val pid = c.int("pid")
        if (c.str("content").isBlank()) throw Refused(400, "评论内容不能为空")
        if (pid != 0 && post.comments.none { it.id == pid }) throw Refused(400, "评论不存在")
        post.comments += Comment(++s.lastId, c.userId, c.str("content"), pid)
        mapOf("message" to if (pid == 0) "评论成功" else "回复成功")
    }
    b.route("/v1/person/news/comment/list") { c ->
        val comments = s.post(c.int("id")).comments.map { mapOf("id" to it.id, "userId" to "${it.userId}", "nickName" to core.user(it.userId).nickname, "content" to it.content) }
        mapOf("totalPages" to 1, "list" to comments)
    }
    b.route("/v1/person/news/comment/delete") { c ->
        if (!s.post(c.int("newsId")).comments.removeIf { it.id == c.int("id") }) throw Refused(400, "评论不存在")
        mapOf("message" to "已删除")
    }
    b.route("/v1/person/news/bannerList") { _ -> mapOf("list" to s.banners) }
    b.route("v1/follow/do") { c ->
        val pair = c.userId to core.user(c.int("id")).userId
        if (pair.first == pair.second) throw Refused(400, "不能关注自己")
        if (s.follows.remove(pair)) mapOf("message" to "已取消关注", "status" to 0)
        else mapOf("message" to "关注成功", "status" to 1).also { s.follows += pair }
    }
    b.route("v1/report/user") { c ->
        val images = c.str("images").split(',').filter { it.isNotEmpty() }
        if (c.str("type").isEmpty() || images.isEmpty()) throw Refused(400, "请完善举报信息")
        s.reports += Report(c.userId, core.user(c.int("reportUserId")).userId, c.str("type"), c.str("content"), images)
        mapOf("id" to s.reports.size)
    }
    b.route("v1/user/basic") { c -> core.user(c.userId).toJson() + ("memberType" to 0) }
}
