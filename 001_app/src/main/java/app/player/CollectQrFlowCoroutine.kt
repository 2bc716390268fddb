/*
 * Resolves the crowd chat id, sets chatQrCode to unavailable when the id is blank or to connecting
 * otherwise, then streams message lists into beats.
 */
package app.player

suspend fun CollectQrFlowCoroutine(
    viewModel: PlayerViewModel,
    config: ChannelConfig
) {
    val chatId = viewModel.resolveCrowdChatId(config)
    if (chatId.isBlank()) {
        viewModel.chatQrCode.value = ChatUnavailable
        return
    }
    viewModel.chatQrCode.value = ChatConnecting
    viewModel.messageStore.messageFlow(chatId).collect { messages ->
        viewModel.beats.value = messages
    }
}
