/*
 * Tests the state detail screen against the backend's States. The cases cover loading post 60 by
 * id, closing with a toast when a post is gone, posting comments and replies, deleting comments,
 * and making a reply by tapping a comment. The Compose rule finds the rendered rows of whichever
 * activity Robolectric started.
 */
package ralsania.detail

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.States
import com.welvidor.ivp.core.api.model.StateComment
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.awaitText
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class StateDetailTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun open(stateId: Int): StateDetailActivity {
        val intent = StateDetailActivity.intent(ApplicationProvider.getApplicationContext(), stateId)
        return Robolectric.buildActivity(StateDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Opens the screen and returns its view model once the post has loaded.
     */
    private fun loaded(stateId: Int) = open(stateId).viewModel.also { vm -> await { vm.ralsaNia.value != null } }

    @Test fun loadsTheStateAndClosesWhenTheServerSaysItIsGone() {
        val backend = freshBackend()
        assertEquals(RalsaNia(60, 10002, "阿杰", "动态 60", 0, 1), loaded(60).ralsaNia.value)
        // Loading reads the detail path and makes no call whose path ends in create.
        assertTrue(backend.calls.any { it.first == "v1/person/news/detail" } && backend.calls.none { it.first.endsWith("create") })

        // Post 59 is removed before opening, so the screen finishes with a toast instead of
        // showing it.
        backend.state<States>().posts.remove(59)
        val gone = open(59)
        await { gone.isFinishing }
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast())
    }

    @Test fun commentsAndRepliesReachTheServerAndShow() {
        val backend = freshBackend()
        val vm = loaded(60)
        val post = backend.state<States>().posts.getValue(60)
        // An empty comment is rejected at once with a toast, and the post keeps its single
        // comment.
        vm.submitComment("")
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(1, post.comments.size)

        vm.submitComment("好看")
        await { vm.comment.value != null }
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
        // A top-level comment is stored with pid 0 under the signed-in user 10001.
        assertEquals(listOf(10001, 0), post.comments.last().run { listOf(userId, pid) })
        rule.onNodeWithText("小雨：好看").assertExists()

        val first = post.comments.first()
        // Passing a comment makes this send a reply: its pid becomes that comment's id, and the
        // shown line names both users.
        vm.submitComment("谢谢", StateComment(id = first.id, content = first.content, nickName = "阿杰", userId = "10002"))
        await { vm.comment.value?.content == "谢谢" }
        assertEquals(first.id, post.comments.last().pid)
        // The reply carries isTarget -1 together with the target's id and name.
        assertEquals(listOf(-1, 10002, "阿杰"), vm.comment.value!!.run { listOf(isTarget, targetUserId, targetUserName) })
        rule.onNodeWithText("小雨 回复 阿杰：谢谢").assertExists()
    }

    @Test fun removingACommentPostsToTheCommentPathAndPublishesItsId() {
        val backend = freshBackend()
        val vm = loaded(60)
        val post = backend.state<States>().posts.getValue(60)
        val id = post.comments.single().id
        // Deleting publishes the removed id through deletedCommentId, and resetDeletedCommentId
        // clears it.
        vm.removeComment(60, id)
        await { vm.deletedCommentId.value == id }
        assertTrue(post.comments.isEmpty())
        vm.resetDeletedCommentId()
        assertNull(vm.deletedCommentId.value)

        // A second delete of the same id fails with a toast and leaves deletedCommentId null.
        vm.removeComment(60, id)
        await { ShadowToast.getTextOfLatestToast() == "评论不存在" }
        assertNull(vm.deletedCommentId.value)
    }

    @Test fun aTappedCommentMakesTheNextSendAReplyToIt() {
        val comments = freshBackend().state<States>().posts.getValue(60).comments
        open(60)
        rule.awaitText("阿杰：动态 60")
        rule.awaitText("阿杰：写得真好")
        // Tapping a comment row sets it as the reply target for the next send made through the
        // text field.
        rule.onNodeWithText("阿杰：写得真好").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("谢谢")
        rule.onNodeWithText("发送").performClick()
        rule.awaitText("小雨 回复 阿杰：谢谢")
        assertEquals(comments.first().id, comments.last().pid)
    }
}
