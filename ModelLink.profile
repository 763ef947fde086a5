# per-user model links, one line a user: user id=model,model,
